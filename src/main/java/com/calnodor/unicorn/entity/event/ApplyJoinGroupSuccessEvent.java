package com.calnodor.unicorn.entity.event;

/**
 * Result of applying to join a group, with the group id.
 */
public class ApplyJoinGroupSuccessEvent {
    private String id;
    private boolean success;

    public String getId() {
        return id;
    }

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
