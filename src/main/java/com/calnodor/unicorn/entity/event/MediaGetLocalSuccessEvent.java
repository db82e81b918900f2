package com.calnodor.unicorn.entity.event;

/**
 * A local media file is ready to send: type, length and path.
 */
public class MediaGetLocalSuccessEvent {
    private int type;
    private int length;
    private String localPath;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
