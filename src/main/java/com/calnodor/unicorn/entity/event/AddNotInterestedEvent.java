/*
 * Plain event payload, filled through setters and read through getters. response stays null unless
 * setResponse is called, so a receiver checks isSuccess before reading it.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.response.NoInterestedResponse;

/**
 * Result of marking a user as not interested, with the server response on success.
 */
public class AddNotInterestedEvent {
    private String uid;
    private boolean success;
    private NoInterestedResponse response;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public NoInterestedResponse getResponse() {
        return response;
    }

    public void setResponse(NoInterestedResponse response) {
        this.response = response;
    }
}
