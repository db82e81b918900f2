/*
 * Models a WebSocket message as a type code, a message id and a nested action, where the action
 * carries its own type code, a result code and a raw JSON extra. The three typed accessors on the
 * action (group, media, user) each check the action type against their own set of codes. On a
 * match with a non-null extra, they parse the extra's text into a bean, store it in the matching
 * field and return it. Otherwise they return whatever that field already holds, which is the last
 * setter value or null.
 */
package com.calnodor.unicorn.entity.ws;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calnodor.unicorn.entity.common.GroupInfoBean;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

public class WebSocketMessageBean {

    private int type;
    private String message_id;
    private ActionBean action;

    @Override
    public String toString() {
        return "WebSocketMessageBean{" +
                "type=" + type +
                ", message_id='" + message_id + '\'' +
                ", action=" + action +
                '}';
    }

    public ActionBean getAction() {
        return action;
    }

    public String getMessage_id() {
        return message_id;
    }

    public int getType() {
        return type;
    }


    public void setAction(ActionBean action) {
        this.action = action;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The typed extra fields act as a cache over extra: setters fill them directly, and the
     * getters may overwrite them by parsing extra again.
     */
    public static class ActionBean {

        private int type;
        private int result;
        private com.calnodor.unicorn.entity.response.UserInfoResponse extraUser;
        private com.calnodor.unicorn.entity.common.GroupInfoBean extraGroup;
        private com.calnodor.unicorn.entity.common.MediaBean extraMedia;
        /**
         * Raw JSON payload whose shape depends on type; the typed getters only read it and never
         * change it.
         */
        private JsonObject extra;


        /**
         * Matches codes 3001 through 3005 inclusive; any other code, such as 3006, skips parsing
         * and returns the stored field unchanged.
         */
        public com.calnodor.unicorn.entity.common.GroupInfoBean getExtraGroup() {
            // action types whose extra carries group info
            if (type == 3001
                    || type == 3002
                    || type == 3003
                    || type == 3004
                    || type == 3005
            ) {
                JsonElement extra = this.extra;
                // With no extra, the previous extraGroup, possibly set through setExtraGroup, is
                // returned as is.
                if (extra != null) {
                    // Parsing runs again on every call, so for a matching type a value given to
                    // setExtraGroup is replaced by a fresh bean built from extra.toString().
                    extraGroup = com.calnodor.unicorn.entity.common.GroupInfoBean.createGroupInfoBean(extra.toString());
                }
            }
            return extraGroup;
        }

        public com.calnodor.unicorn.entity.common.MediaBean getExtraMedia() {
            // action type whose extra carries media info
            if (type == 4101) {
                JsonElement extra = this.extra;
                if (extra != null) {
                    // Only type 4101 reaches this parse; like the group getter, each call rebuilds
                    // extraMedia from the extra's text and discards any value set before.
                    extraMedia = com.calnodor.unicorn.entity.common.MediaBean.createMediaBean(extra.toString());
                }
            }
            return extraMedia;
        }

        public com.calnodor.unicorn.entity.response.UserInfoResponse getExtraUser() {
            // action types whose extra carries user info
            if (type == 2001
                    || type == 2002
                    || type == 2003
                    || type == 2004
                    || type == 2005
                    || type == 2006
                    || type == 2101

            ) {
                JsonElement extra = this.extra;
                if (extra != null) {
                    extraUser = com.calnodor.unicorn.entity.response.UserInfoResponse.createUserInfoBean(extra.toString());
                }
            }

            return extraUser;
        }

        public JsonObject getExtra() {
            return extra;
        }

        public int getResult() {
            return result;
        }

        public int getType() {
            return type;
        }

        /**
         * Setting a new extra does not clear the typed fields; they change only on the next call
         * to a typed getter whose type matches.
         */
        public void setExtra(JsonObject extra) {
            this.extra = extra;
        }

        public void setExtraGroup(GroupInfoBean extraGroup) {
            this.extraGroup = extraGroup;
        }

        public void setExtraMedia(MediaBean extraMedia) {
            this.extraMedia = extraMedia;
        }

        public void setExtraUser(UserInfoResponse extraUser) {
            this.extraUser = extraUser;
        }


        public void setResult(int result) {
            this.result = result;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Prints the stored typed fields as they are now, so a field stays null here until a
            // getter or setter has filled it.
            return "ActionBean{" +
                    "type=" + type +
                    ", result=" + result +
                    ", extraUser=" + extraUser +
                    ", extraGroup=" + extraGroup +
                    ", extraMedia=" + extraMedia +
                    ", extra=" + extra +
                    '}';
        }
    }
}
