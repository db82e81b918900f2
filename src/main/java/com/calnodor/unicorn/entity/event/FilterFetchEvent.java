package com.calnodor.unicorn.entity.event;

/**
 * Result of fetching the filters. type tells which filter (discover or group).
 */
public class FilterFetchEvent {
    private boolean success;
    private int type;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setType(int type) {
        this.type = type;
    }
}
