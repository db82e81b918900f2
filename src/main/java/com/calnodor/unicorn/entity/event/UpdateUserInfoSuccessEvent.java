/*
 * Wraps an UpdateUserInfoRequest, which the constructor needs, with a success flag and an integer
 * code.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;

public class UpdateUserInfoSuccessEvent {

    private boolean success;
    private UpdateUserInfoRequest userInfo;
    private int code;

    /**
     * Only userInfo is set here; success stays false and code stays 0 until their setters run.
     */
    public UpdateUserInfoSuccessEvent(UpdateUserInfoRequest userInfo) {
        this.userInfo = userInfo;
    }

    public int getCode() {
        return code;
    }

    public UpdateUserInfoRequest getUserInfo() {
        return userInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUserInfo(UpdateUserInfoRequest userInfo) {
        this.userInfo = userInfo;
    }
}
