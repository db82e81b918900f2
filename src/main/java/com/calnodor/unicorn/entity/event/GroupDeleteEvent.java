package com.calnodor.unicorn.entity.event;

/**
 * Result of deleting the own group.
 */
public class GroupDeleteEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
