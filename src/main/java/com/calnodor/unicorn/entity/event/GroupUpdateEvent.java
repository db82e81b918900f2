package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.request.GroupInfoRequest;

/**
 * Result of updating the own group, with the request that was sent.
 */
public class GroupUpdateEvent {
    private boolean success;
    private GroupInfoRequest request;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public GroupInfoRequest getRequest() {
        return request;
    }

    public void setRequest(GroupInfoRequest request) {
        this.request = request;
    }
}
