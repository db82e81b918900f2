/*
 * Sends an event name and a notice id under the keys event and noticeID, leaving out each one
 * while it is null or empty.
 */
package com.calnodor.unicorn.entity.request;

public class EventRequest extends BaseRequest {
    private String event;
    private String noticeID;

    public String getEvent() {
        return event;
    }

    public String getNoticeID() {
        return noticeID;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setNoticeID(String noticeID) {
        this.noticeID = noticeID;
    }
}
