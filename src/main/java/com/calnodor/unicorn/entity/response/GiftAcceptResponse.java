/*
 * Holds the same two strings as AcceptFriendResponse, imId and acceptText; each stays null until
 * set, and the setters store input unchecked.
 */
package com.calnodor.unicorn.entity.response;

/**
 * 礼物接受返回
 *
 */
public class GiftAcceptResponse {
    private String imId;                // 对方im账号
    private String acceptText;          // 接受文字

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
