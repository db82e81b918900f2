package com.calnodor.unicorn.entity.event;

/**
 * Result of taking a user off the not-interested list.
 */
public class DelNotInterestedEvent {
    private String uid;
    private boolean success;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
