package com.calnodor.unicorn.entity.request;

import java.util.List;

/**
 * A chat request: start a single chat (uid), join a session or start a group chat (yxTid, uids,
 * channelName). isTeam is 1 for a group session.
 */
public class IMRequest extends BaseRequest {
    private String yxTid;
    private String uid;
    private Integer isTeam;
    private String channelName;
    private String channelUrl;
    private List<String> uids;

    public String getYxTid() {
        return yxTid;
    }

    public void setYxTid(String yxTid) {
        this.yxTid = yxTid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public List<String> getUids() {
        return uids;
    }

    public void setUids(List<String> uids) {
        this.uids = uids;
    }

    public void setIsTeam(int isTeam) {
        this.isTeam = isTeam;
    }
}
