package com.calnodor.unicorn.entity.event;

/**
 * Posted after the history of a chat session was cleared.
 */
public class ClearChatHistoryEvent {
    private String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
