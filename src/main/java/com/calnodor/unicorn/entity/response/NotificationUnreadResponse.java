/*
 * Holds unread counters for several notification categories as plain int fields with getters and
 * setters. The only derived check is hasUnread, and it reads just two of the counters.
 */
package com.calnodor.unicorn.entity.response;

public class NotificationUnreadResponse {

    private int seekingUnread;
    private int visitorsUnread;
    private int visitorsTotal;
    private int friendsUnread;
    private int otherUnread;
    private int newFriendsUnread;

    public int getFriendsUnread() {
        return friendsUnread;
    }

    public int getNewFriendsUnread() {
        return newFriendsUnread;
    }

    public int getOtherUnread() {
        return otherUnread;
    }

    public int getSeekingUnread() {
        return seekingUnread;
    }

    public int getVisitorsTotal() {
        return visitorsTotal;
    }

    public int getVisitorsUnread() {
        return visitorsUnread;
    }

    /**
     * The result uses only seekingUnread and visitorsUnread; friends, new friends, other and
     * visitorsTotal are ignored. For example, seekingUnread=0, visitorsUnread=0 and
     * friendsUnread=5 gives false. Fields never set stay 0, so a fresh object also gives false.
     */
    public boolean hasUnread() {
        int unReadSize = seekingUnread + visitorsUnread;
        return unReadSize > 0;
    }

    public void setFriendsUnread(int friendsUnread) {
        this.friendsUnread = friendsUnread;
    }

    public void setNewFriendsUnread(int newFriendsUnread) {
        this.newFriendsUnread = newFriendsUnread;
    }

    public void setOtherUnread(int otherUnread) {
        this.otherUnread = otherUnread;
    }

    public void setSeekingUnread(int seekingUnread) {
        this.seekingUnread = seekingUnread;
    }

    public void setVisitorsTotal(int visitorsTotal) {
        this.visitorsTotal = visitorsTotal;
    }

    public void setVisitorsUnread(int visitorsUnread) {
        this.visitorsUnread = visitorsUnread;
    }
}
