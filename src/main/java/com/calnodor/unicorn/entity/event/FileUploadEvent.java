package com.calnodor.unicorn.entity.event;

/**
 * Result of uploading one file: position, type, local path and the uploaded url.
 */
public class FileUploadEvent {
    private boolean success;
    private int pos;
    private String url;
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
}
