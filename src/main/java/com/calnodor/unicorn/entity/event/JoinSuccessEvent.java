package com.calnodor.unicorn.entity.event;

/**
 * Result of joining a group.
 */
public class JoinSuccessEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
