package com.calnodor.unicorn.entity.event;

/**
 * Asks to reload the profile of the user uid.
 */
public class UpdateProfileInfoEvent {
    private String uid;

    public UpdateProfileInfoEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
