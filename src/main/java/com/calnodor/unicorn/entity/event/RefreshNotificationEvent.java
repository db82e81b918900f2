package com.calnodor.unicorn.entity.event;

/**
 * Asks the notification lists to refresh the entries of the user uid.
 */
public class RefreshNotificationEvent {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
