/*
 * Holds the receiving user's id and an accompanying text for sending a gift; both are null until
 * set.
 */
package com.calnodor.unicorn.entity.request;

/**
 * 礼物发送请求
 */
public class GiftGiveRequest extends BaseRequest {

    private String text;
    private String toUid;

    public String getText() {
        return text;
    }

    public String getToUid() {
        return toUid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }
}
