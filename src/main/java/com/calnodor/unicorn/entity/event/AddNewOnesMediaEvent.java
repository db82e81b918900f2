package com.calnodor.unicorn.entity.event;

/**
 * A newly picked media file (type and local path) to add to the sign-up media list.
 */
public class AddNewOnesMediaEvent {
    private int type;
    private String localPath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
