package com.calnodor.unicorn.entity.event;

/**
 * The total unread chat message count changed.
 */
public class UnReadMsgChangeEvent {
    private int unreadCount;

    public UnReadMsgChangeEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
