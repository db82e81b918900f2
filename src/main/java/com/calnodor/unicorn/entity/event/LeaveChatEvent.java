package com.calnodor.unicorn.entity.event;

/**
 * Posted when a chat was left: its channel and the members left in it.
 */
public class LeaveChatEvent {
    private String channelUrl;
    private int memberCount;

    public String getChannelUrl() {
        return channelUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
