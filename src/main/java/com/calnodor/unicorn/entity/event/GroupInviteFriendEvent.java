package com.calnodor.unicorn.entity.event;

/**
 * A friend chosen to invite into the group: uid, name and avatar.
 */
public class GroupInviteFriendEvent {
    private String uid;
    private String name;
    private String avatar;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
