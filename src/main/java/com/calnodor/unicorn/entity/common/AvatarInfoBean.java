package com.calnodor.unicorn.entity.common;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

/**
 * One photo or video of a profile banner: the url to show and the media type.
 */
public class AvatarInfoBean extends SimpleBannerInfo {
    private String url;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public Object getXBannerUrl() {
        return url;
    }
}
