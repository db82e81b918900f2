package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.response.GroupListForCreateOrJoinResponse;

/**
 * Result of fetching the groups a user created or joined. uid is the user asked for.
 */
public class GroupCreateOrJoinEvent {
    public String uid;
    private boolean success;
    private boolean exist;
    private GroupListForCreateOrJoinResponse response;

    public boolean isSuccess() {
        return success;
    }

    public boolean isExist() {
        return exist;
    }

    public GroupListForCreateOrJoinResponse getResponse() {
        return response;
    }
}
