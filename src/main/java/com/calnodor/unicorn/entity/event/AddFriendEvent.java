package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.response.AddFriendResponse;

/**
 * Result of a friend request: the other user's id, success, the error code on failure and the
 * server response on success.
 */
public class AddFriendEvent {
    private String id;
    private boolean success;
    private int code;
    private AddFriendResponse response;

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

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public AddFriendResponse getResponse() {
        return response;
    }

    public void setResponse(AddFriendResponse response) {
        this.response = response;
    }
}
