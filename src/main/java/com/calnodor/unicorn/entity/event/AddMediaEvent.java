package com.calnodor.unicorn.entity.event;

/**
 * Result of adding one media item to the profile: position, type, local path, media id and url.
 */
public class AddMediaEvent {
    private boolean success;
    private String localPath;
    private String mid;
    private int pos;
    private int type;
    private String url;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
