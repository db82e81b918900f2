package com.calnodor.unicorn.entity.request;

/**
 * Sends a friend request to the user friend, whose IM id is imId.
 */
public class FriendRequest extends BaseRequest {
    private String friend;
    private String imId;

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }
}
