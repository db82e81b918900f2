package com.calnodor.unicorn.entity.common;

/**
 * The instant-chat card sent with a message (JSON in the message extension). type is a
 * SendInstantChatItem type; text items carry content, photo and video items carry url.
 */
public class SendInstantMessageBean {
    private int type;
    private String content;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
