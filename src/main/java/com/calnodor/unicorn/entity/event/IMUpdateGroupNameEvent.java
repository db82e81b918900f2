/*
 * Pairs a group chat contact id with its new name, so a receiver can find the session by id and
 * relabel it.
 */
package com.calnodor.unicorn.entity.event;

/**
 * The name of a group chat changed.
 */
public class IMUpdateGroupNameEvent {
    private String contactId;
    private String name;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
