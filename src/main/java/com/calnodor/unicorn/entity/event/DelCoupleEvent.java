package com.calnodor.unicorn.entity.event;

/**
 * Result of removing the partner link, with the partner's id.
 */
public class DelCoupleEvent {
    private String id;
    private boolean success;

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
