package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.entity.realm.FriendBean;

import java.util.List;

/**
 * Request to create a group chat with the chosen friends under the given name.
 */
public class ChatGroupCreateEvent {
    private String name;
    private List<FriendBean> friendBeans;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FriendBean> getFriendBeans() {
        return friendBeans;
    }

    public void setFriendBeans(List<FriendBean> friendBeans) {
        this.friendBeans = friendBeans;
    }
}
