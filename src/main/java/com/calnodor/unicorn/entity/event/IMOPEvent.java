/*
 * Reports the outcome of a chat start or join to its subscribers. A receiver checks success and
 * type first, then reads the session id, channel name, member uids and needJump as that case
 * needs.
 */
package com.calnodor.unicorn.entity.event;

import java.util.List;

/**
 * Result of a chat operation. type 1 is a chat start (single or group), type 2 a join.
 */
public class IMOPEvent {
    private boolean success;
    private int type;
    private String sessionId;
    /**
     * uid and channelUrl have only setters, so nothing can read them through this class.
     */
    private String uid;
    private String channelUrl;
    private String channelName;
    /**
     * The member uids of the chat. The list reference is stored as passed, so later changes made
     * by the caller show through.
     */
    private List<String> uids;
    private boolean needJump;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public List<String> getUids() {
        return uids;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    public boolean isNeedJump() {
        return needJump;
    }

    public void setNeedJump(boolean needJump) {
        this.needJump = needJump;
    }
}
