package com.calnodor.unicorn.entity.event;

/**
 * Result of removing a group member, with the member's uid.
 */
public class GroupMemberDeleteEvent {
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
