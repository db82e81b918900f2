/*
 * Holds the three strings sent when accepting a gift: an imId, a text and a uid, each null until
 * its setter is called.
 */
package com.calnodor.unicorn.entity.request;

/**
 * 礼物获取请求
 */
public class GiftAcceptRequest extends BaseRequest {

    private String imId;
    private String text;
    private String uid;

    public String getImId() {
        return imId;
    }

    public String getText() {
        return text;
    }

    public String getUid() {
        return uid;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
