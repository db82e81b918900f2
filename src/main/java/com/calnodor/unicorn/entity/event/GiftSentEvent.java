package com.calnodor.unicorn.entity.event;

/**
 * Result of sending a gift. active is the gift's active flag on success, code the error code on
 * failure.
 */
public class GiftSentEvent {
    private boolean success;
    private int active;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
