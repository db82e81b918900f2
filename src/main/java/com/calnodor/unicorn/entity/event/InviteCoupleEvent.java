package com.calnodor.unicorn.entity.event;

/**
 * Result of inviting a partner: the partner's id, the link status on success and the error code
 * on failure.
 */
public class InviteCoupleEvent {
    private boolean success;
    private String id;
    private int status;
    private int code;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
