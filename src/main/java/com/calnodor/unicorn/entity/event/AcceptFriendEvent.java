package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.response.AcceptFriendResponse;

/**
 * Result of accepting a friend request, with the server response.
 */
public class AcceptFriendEvent {
    private AcceptFriendResponse response;

    public AcceptFriendResponse getResponse() {
        return response;
    }

    public void setResponse(AcceptFriendResponse response) {
        this.response = response;
    }
}
