/*
 * Holds three strings for a profile banner: an avatar, a past-time value and a voice URL, with
 * plain accessors and no parsing or checks.
 */
package com.calnodor.unicorn.entity.common;

public class ProfileBannerBean {
    private String avatar;
    private String pastTime;
    private String voiceUrl;

    public String getAvatar() {
        return avatar;
    }

    public String getPastTime() {
        return pastTime;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPastTime(String pastTime) {
        this.pastTime = pastTime;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
