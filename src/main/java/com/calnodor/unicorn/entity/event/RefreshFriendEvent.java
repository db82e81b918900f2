/*
 * Describes a friend-list refresh, either of all entries or of one entry given by id, with an
 * optional online status, avatar and FriendBean.
 */
package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.realm.FriendBean;

public class RefreshFriendEvent {

    /**
     * Values for type: 0 refreshes all entries, 1 refreshes a single one.
     */
    public static final int REFRESH_TYPE_ALL = 0;
    public static final int REFRESH_TYPE_ONE = 1;

    /**
     * Defaults to REFRESH_TYPE_ALL, so an event with no setType call reads as a full refresh.
     */
    private int type = REFRESH_TYPE_ALL;
    private String id;
    /**
     * Starts at -1 so a reader can tell no status was given, as long as callers never pass -1
     * themselves.
     */
    private int onlineStatus = -1;
    private String avatar;
    private FriendBean friendBean;

    public String getAvatar() {
        return avatar;
    }

    public FriendBean getFriendBean() {
        return friendBean;
    }

    public String getId() {
        return id;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public int getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFriendBean(FriendBean friendBean) {
        this.friendBean = friendBean;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setType(int type) {
        this.type = type;
    }
}
