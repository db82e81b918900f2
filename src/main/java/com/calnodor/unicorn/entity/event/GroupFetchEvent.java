package com.calnodor.unicorn.entity.event;

/**
 * Result of fetching the own group: its id and the fetch type.
 */
public class GroupFetchEvent {
    private boolean success;
    private String id;
    private int type;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
