package com.calnodor.unicorn.entity.event;

/**
 * The verification selfie was submitted: its path, avatar and review status.
 */
public class VerifySubmitSuccessEvent {
    private String path;
    private String avatar;
    private int status;

    public void setPath(String path) {
        this.path = path;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
