/*
 * Carries one channel URL string, null until set.
 */
package com.calnodor.unicorn.entity.event;

public class RefreshChatGroupEvent {

    private String channelUrl;

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }
}
