package com.calnodor.unicorn.entity.request;

/**
 * Accepts the friend request of uid, with an optional text.
 */
public class AcceptFriendRequest extends BaseRequest {
    private String uid;
    private String text;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setText(String text) {
        this.text = text;
    }
}
