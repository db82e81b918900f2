package com.calnodor.unicorn.entity.common;

/**
 * A user named in an IM admin message, with the role (inviter, receiver, ...) in that message.
 */
public class IMAdminMsgUserBean {
    private String id;
    private String name;
    private String role;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }
}
