/*
 * Pairs the success flag with the uid, so a receiver can tell which user the unblock result refers
 * to.
 */
package com.calnodor.unicorn.entity.event;

/**
 * Result of unblocking the user uid.
 */
public class UnblockEvent {
    private boolean success;
    private String uid;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
