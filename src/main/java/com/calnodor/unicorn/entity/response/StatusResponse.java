package com.calnodor.unicorn.entity.response;

/**
 * Answer carrying a status, e.g. the partner link status after an invite.
 */
public class StatusResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
