/*
 * Carries the outcome of a chat media upload to its subscribers. Only channelUrl, mediaUrl and
 * localPath have getters; success, type and msgId are set but cannot be read back through this
 * class.
 */
package com.calnodor.unicorn.entity.event;

/**
 * Result of uploading chat media for the message msgId in the channel channelUrl.
 */
public class IMMediaUploadEvent {
    private boolean success;
    private int type;
    /**
     * The message id is held as a long, unlike the String msgId of the url-resolution events.
     */
    private long msgId;
    private String channelUrl;
    private String mediaUrl;
    private String localPath;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
