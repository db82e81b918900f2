/*
 * Pairs a chat contact id with its new mute flag, so a receiver can find that session and update
 * its mute state. mute defaults to false.
 */
package com.calnodor.unicorn.entity.event;

/**
 * Mute setting of a chat session changed.
 */
public class IMMuteEvent {
    private String contactId;
    private boolean mute;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
