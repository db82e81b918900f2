/*
 * Holds the outcome of deleting one media item: an integer kind, a success flag, the item's id and
 * URL, and an integer position. Each setter stores its value unchanged, with no checks.
 */
package com.calnodor.unicorn.entity.event;

public class MediaDeleteEvent {

    private int type;
    private boolean isSuccess;
    private String mediaId;
    private String mediaUrl;
    /**
     * Defaults to 0 when never set, so an unset position looks the same as an explicit 0.
     */
    private int pos;

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getPos() {
        return pos;
    }

    public int getType() {
        return type;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setType(int type) {
        this.type = type;
    }
}
