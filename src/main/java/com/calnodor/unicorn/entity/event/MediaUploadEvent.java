/*
 * Holds an uploaded media item: its local source path, its integer length and kind, the id and URL
 * it got, its integer position, and flags for replacement and success. Fields are read and written
 * only through plain getters and setters, with no checks between them.
 */
package com.calnodor.unicorn.entity.event;

public class MediaUploadEvent {

    /**
     * Stored as an int; a value above Integer.MAX_VALUE cannot be held here.
     */
    private int length;
    private String localPath;
    private int type;
    private String mediaId;
    private String mediaUrl;
    /**
     * Defaults to 0 when unset, like pos in MediaDeleteEvent.
     */
    private int pos;
    /**
     * Defaults to false, so the event reads as not a replacement unless setReplace(true) is
     * called.
     */
    private boolean isReplace;
    private boolean isSuccess;

    public int getLength() {
        return length;
    }

    public String getLocalPath() {
        return localPath;
    }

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

    public boolean isReplace() {
        return isReplace;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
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

    public void setReplace(boolean replace) {
        isReplace = replace;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setType(int type) {
        this.type = type;
    }
}
