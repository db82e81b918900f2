package com.calnodor.unicorn.entity.event;

/**
 * The unread count of one connections tab changed. type is the tab.
 */
public class RefreshUnreadEvent {
    private int type;
    private int unread;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
