package com.calnodor.unicorn.entity.event;

/**
 * The IM connection status changed. statusCode is the SDK status value.
 */
public class IMConnectStatusChangeEvent {
    private int statusCode;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
