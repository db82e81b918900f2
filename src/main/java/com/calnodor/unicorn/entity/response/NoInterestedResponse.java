/*
 * Holds the other party's uid as a string and two 0-or-1 markers, giveGiftMe and likeMe.
 */
package com.calnodor.unicorn.entity.response;

/**
 * 不感兴趣响应参数
 *
 */
public class NoInterestedResponse {
    private String uid;         // 对方uid
    /**
     * Stored as int, so a value other than 0 or 1 is kept unchanged rather than rejected.
     */
    private int giveGiftMe;     // 已删除的给我送过礼物的人 0：无 1：有
    private int likeMe;         // 已删除的喜欢我的人 0：无 1：有

    public int getGiveGiftMe() {
        return giveGiftMe;
    }

    public int getLikeMe() {
        return likeMe;
    }

    public String getUid() {
        return uid;
    }

    public void setGiveGiftMe(int giveGiftMe) {
        this.giveGiftMe = giveGiftMe;
    }

    public void setLikeMe(int likeMe) {
        this.likeMe = likeMe;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
