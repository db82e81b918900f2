/*
 * Holds yxTid, channelUrl and an int active. No constants for active are defined here, and an
 * unset active reads as 0.
 */
package com.calnodor.unicorn.entity.response;

/**
 * 发起IM响应参数
 *
 */
public class IMResponse {
    private String yxTid;
    private String channelUrl;
    private int active;

    public int getActive() {
        return active;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public String getYxTid() {
        return yxTid;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setYxTid(String yxTid) {
        this.yxTid = yxTid;
    }
}
