package com.calnodor.unicorn.entity.request;

/**
 * Fetches the friend entry of the user friend. page is not set by the callers and reads 0.
 */
public class GetFriendListRequest extends BaseRequest {
    private String friend;
    private Integer page;

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public int getPage() {
        return page == null ? 0 : page;
    }
}
