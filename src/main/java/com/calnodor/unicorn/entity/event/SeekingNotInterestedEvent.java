/*
 * Holds a success flag and a seeking id.
 */
package com.calnodor.unicorn.entity.event;

public class SeekingNotInterestedEvent {

    private boolean success;
    /**
     * The field is public, so it can be written directly as well as through setSeekingId; both
     * reach the same value.
     */
    public String seekingId;

    public String getSeekingId() {
        return seekingId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSeekingId(String seekingId) {
        this.seekingId = seekingId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
