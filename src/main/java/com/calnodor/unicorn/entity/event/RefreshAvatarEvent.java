/*
 * Holds a name string and an avatar string, both null until set.
 */
package com.calnodor.unicorn.entity.event;

public class RefreshAvatarEvent {

    private String imName;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getImName() {
        return imName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }
}
