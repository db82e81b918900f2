package com.calnodor.unicorn.entity.event;

/**
 * Asks the main screen to check the unread notification counts again. type tells which list
 * (4 when the friend list is opened from the chats tab).
 */
public class DoCheckNotificationEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
