package com.calnodor.unicorn.entity.event;

/**
 * Result of syncing the notification list.
 */
public class NotificationFetchEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
