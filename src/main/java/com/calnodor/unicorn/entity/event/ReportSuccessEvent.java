/*
 * Holds the result of a report: a channel URL, a session id, an integer kind and a numeric uid.
 */
package com.calnodor.unicorn.entity.event;

public class ReportSuccessEvent {

    private String channelUrl;
    private String sessionId;
    private int type;
    /**
     * A long here, unlike the string uids in other events; it defaults to 0 when unset.
     */
    private long uid;


    public String getChannelUrl() {
        return channelUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }


    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
