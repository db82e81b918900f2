/*
 * Parses an admin message payload from JSON with Gson into a type string and a list of users, then
 * offers lookups that pick one user by role. The TYPE constants are values a caller can compare
 * against getType(). The ROLE constants are matched against each user's getRole() by the
 * get...User methods, and each lookup returns the first user with that role, or null.
 */
package com.calnodor.unicorn.entity.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calnodor.unicorn.app.UserSessionStore;

import java.util.List;

public class IMAdminMsgDataBean {
    public static final String IM_ADMIN_MSG_CUSTOM_TYPE = "CUSTOM_CHANNEL_CHANGE";

    public static final String IM_ADMIN_MSG_TYPE_USER_DEL = "USER_DEL";
    public static final String IM_ADMIN_MSG_TYPE_JOIN_CHANNEL = "JOIN_CHANNEL";
    public static final String IM_ADMIN_MSG_TYPE_LEAVE_CHANNEL = "LEAVE_CHANNEL";
    public static final String IM_ADMIN_MSG_TYPE_SCREENSHOT_MSG = "SCREENSHOT_MSG";

    //创建群聊
    public static final String IM_ADMIN_MSG_TYPE_CREATE_GROUP_CHANNEL = "CREATE_GROUP_CHANNEL";
    /**
     * The constant's name and its string value differ; any comparison against it tests for the
     * value CREATE_EXTEND_GROUP_CHANNEL.
     */
    public static final String IM_ADMIN_MSG_TYPE_CREATE_NEW_CHANNEL = "CREATE_EXTEND_GROUP_CHANNEL";

    public static final String IM_ADMIN_MSG_TYPE_CREATE_FRIEND_CHANNEL = "CREATE_FRIEND_CHANNEL";

    /**
     * Role values are compared with String.equals, so they match case-sensitively; NORMAL has no
     * lookup method in this class.
     */
    public static final String IM_ADMIN_MSG_ROLE_DEL = "DEL";
    public static final String IM_ADMIN_MSG_ROLE_JOIN = "JOIN";
    public static final String IM_ADMIN_MSG_ROLE_LEAVE = "LEAVE";
    public static final String IM_ADMIN_MSG_ROLE_NORMAL = "NORMAL";
    public static final String IM_ADMIN_MSG_ROLE_INVITER = "INVITER";
    public static final String IM_ADMIN_MSG_ROLE_RECEIVER = "RECEIVER";

    private String type;
    private List<IMAdminMsgUserBean> users;


    /**
     * Gives null for input rejected by UserSessionStore.isNullPlaceholder and for JSON that Gson
     * reports as malformed; other parsing exceptions propagate to the caller.
     */
    public static IMAdminMsgDataBean createIMAdminMsgDataBean(String jsonStr) {
        if (UserSessionStore.isNullPlaceholder(jsonStr)) {
            return null;
        }
        try {
            return new Gson().fromJson(jsonStr, IMAdminMsgDataBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calling equals on the constant keeps a null role from throwing. Null entries in users are
     * skipped, and if two users carry DEL only the first is returned; the other role lookups below
     * follow the same pattern.
     */
    public IMAdminMsgUserBean getDelUser() {
        if (users == null) {
            return null;
        }
        for (IMAdminMsgUserBean userBean : users) {
            if (userBean != null) {
                if (IM_ADMIN_MSG_ROLE_DEL.equals(userBean.getRole())) {
                    return userBean;
                }
            }
        }
        return null;
    }

    public IMAdminMsgUserBean getInviterUser() {
        if (users == null) {
            return null;
        }
        for (IMAdminMsgUserBean userBean : users) {
            if (userBean != null) {
                if (IM_ADMIN_MSG_ROLE_INVITER.equals(userBean.getRole())) {
                    return userBean;
                }
            }
        }
        return null;
    }

    public IMAdminMsgUserBean getJoinUser() {
        if (users == null) {
            return null;
        }
        for (IMAdminMsgUserBean userBean : users) {
            if (userBean != null) {
                if (IM_ADMIN_MSG_ROLE_JOIN.equals(userBean.getRole())) {
                    return userBean;
                }
            }
        }
        return null;
    }

    public IMAdminMsgUserBean getLeaveUser() {
        if (users == null) {
            return null;
        }
        for (IMAdminMsgUserBean userBean : users) {
            if (userBean != null) {
                if (IM_ADMIN_MSG_ROLE_LEAVE.equals(userBean.getRole())) {
                    return userBean;
                }
            }
        }
        return null;
    }

    public IMAdminMsgUserBean getReceiverUser() {
        if (users == null) {
            return null;
        }
        for (IMAdminMsgUserBean userBean : users) {
            if (userBean != null) {
                if (IM_ADMIN_MSG_ROLE_RECEIVER.equals(userBean.getRole())) {
                    return userBean;
                }
            }
        }
        return null;
    }

    /**
     * Maps a missing type to an empty string so callers can compare it without a null check;
     * getUsers, by contrast, can return null.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    public List<IMAdminMsgUserBean> getUsers() {
        return users;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsers(List<IMAdminMsgUserBean> users) {
        this.users = users;
    }
}
