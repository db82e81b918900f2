/*
 * Holds an add-friend result: imId, an int active with two named values, the counters sendCount
 * and maxSendCount, and a long resetTime. Unset primitives read as 0, which equals ACTIVE_NONE.
 */
package com.calnodor.unicorn.entity.response;

/**
 * 添加好友响应参数
 *
 */
public class AddFriendResponse {
    public static final int ACTIVE_NONE = 0;
    public static final int ACTIVE_JUMP = 1;

    private String imId;
    /**
     * setActive stores any int, not only ACTIVE_NONE or ACTIVE_JUMP, so code comparing against the
     * constants can meet other values.
     */
    private int active;
    private long resetTime;
    private int sendCount;
    private int maxSendCount;

    public int getActive() {
        return active;
    }

    public String getImId() {
        return imId;
    }

    public int getMaxSendCount() {
        return maxSendCount;
    }

    public long getResetTime() {
        return resetTime;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setMaxSendCount(int maxSendCount) {
        this.maxSendCount = maxSendCount;
    }

    public void setResetTime(long resetTime) {
        this.resetTime = resetTime;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }
}
