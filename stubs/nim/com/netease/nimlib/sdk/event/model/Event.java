// Stand-in for the NetEase NIM SDK: a published event, e.g. type 1 online state (value 1 online, 2 offline).
package com.netease.nimlib.sdk.event.model;

public class Event {
    private final String publisherAccount;
    private final int eventType;
    private final int eventValue;

    public Event(String publisherAccount, int eventType, int eventValue) {
        this.publisherAccount = publisherAccount;
        this.eventType = eventType;
        this.eventValue = eventValue;
    }

    public String getPublisherAccount() {
        return publisherAccount;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventValue() {
        return eventValue;
    }
}
