/*
 * Event payload built by setters and read by getters, with no logic of its own. pos and type
 * default to 0 and the strings to null, so a receiver cannot tell an unset position from position
 * 0. success stays false until it is set.
 */
package com.calnodor.unicorn.entity.event;

/**
 * Result of uploading one file: position, type, local path and the uploaded url.
 */
public class FileUploadEvent {
    private boolean success;
    private int pos;
    private String url;
    /**
     * Set independently of url; nothing in this class links the two values.
     */
    private String baseUrl;
    private String localPath;
    private int type;

    public boolean isSuccess() {
        return success;
    }

    public int getPos() {
        return pos;
    }

    public String getUrl() {
        return url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getType() {
        return type;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setType(int type) {
        this.type = type;
    }
}
