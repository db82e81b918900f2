package com.calnodor.unicorn.entity.event;

/**
 * A chat media url (url) resolved to the address to play (newUrl), for the message msgId.
 */
public class IMTransUrlEvent {
    private String url;
    private String newUrl;
    private String msgId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNewUrl() {
        return newUrl;
    }

    public void setNewUrl(String newUrl) {
        this.newUrl = newUrl;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
