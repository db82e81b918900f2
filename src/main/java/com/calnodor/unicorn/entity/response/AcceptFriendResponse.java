/*
 * Holds two strings, imId and acceptText; both stay null until their setters run, and neither
 * setter checks its input.
 */
package com.calnodor.unicorn.entity.response;

/**
 * 接受好友响应参数
 *
 */
public class AcceptFriendResponse {
    private String imId;
    private String acceptText;

    public String getAcceptText() {
        return acceptText;
    }

    public String getImId() {
        return imId;
    }

    public void setAcceptText(String acceptText) {
        this.acceptText = acceptText;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }
}
