/*
 * Carries what a share-link lookup returns: an int jump code, the member's user info, two int show
 * flags and two notice id strings. Every value is set and read through plain accessors with no
 * checks.
 */
package com.calnodor.unicorn.entity.response;

public class ShareLinkTransferResponse {

    private int jump;
    private UserInfoResponse member;
    private int showCouple;
    private int showFriend;
    private String coupleNoticeId;
    private String friendNoticeId;

    public String getCoupleNoticeId() {
        return coupleNoticeId;
    }

    public String getFriendNoticeId() {
        return friendNoticeId;
    }

    public int getJump() {
        return jump;
    }

    public UserInfoResponse getMember() {
        return member;
    }

    public int getShowCouple() {
        return showCouple;
    }

    public int getShowFriend() {
        return showFriend;
    }

    public void setCoupleNoticeId(String coupleNoticeId) {
        this.coupleNoticeId = coupleNoticeId;
    }

    public void setFriendNoticeId(String friendNoticeId) {
        this.friendNoticeId = friendNoticeId;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public void setMember(UserInfoResponse member) {
        this.member = member;
    }

    public void setShowCouple(int showCouple) {
        this.showCouple = showCouple;
    }

    public void setShowFriend(int showFriend) {
        this.showFriend = showFriend;
    }

    @Override
    public String toString() {
        // Lists jump, member and the two show flags on one line. coupleNoticeId and friendNoticeId
        // are left out, and member prints through its own toString or as null.
        return "ShareLinkTransferResponse{" +
                "jump=" + jump +
                ", member=" + member +
                ", showCouple=" + showCouple +
                ", showFriend=" + showFriend +
                '}';
    }

}
