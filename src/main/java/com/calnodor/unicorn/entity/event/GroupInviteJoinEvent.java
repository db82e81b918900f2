package com.calnodor.unicorn.entity.event;

/**
 * Result of inviting a user to join the group.
 */
public class GroupInviteJoinEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
