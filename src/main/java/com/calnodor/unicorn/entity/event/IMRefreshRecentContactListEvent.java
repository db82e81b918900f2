package com.calnodor.unicorn.entity.event;

/**
 * Asks the chat list to reload, for the session sessionId.
 */
public class IMRefreshRecentContactListEvent {
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
