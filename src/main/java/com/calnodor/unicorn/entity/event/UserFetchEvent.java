package com.calnodor.unicorn.entity.event;

/**
 * Result of fetching the own profile at start.
 */
public class UserFetchEvent {
    private boolean success;

    public UserFetchEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
