package com.calnodor.unicorn.entity.event;

/**
 * The user uid was unblocked.
 */
public class UnblockSuccessEvent {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
