package com.calnodor.unicorn.entity.request;

/**
 * Checks the unread notification counts. type, when set, names the notification list the user has
 * just seen (2 seeking, 3 visitors, 4 likes and new friends); unset, the check only counts.
 */
public class NotificationCheckRequest extends BaseRequest {

    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
