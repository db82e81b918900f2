package com.calnodor.unicorn.entity.event;

/**
 * Result of opening a profile boost.
 */
public class BoostOpenEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
