package com.calnodor.unicorn.entity.common;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

/**
 * One page of the profile tips carousel: title and text.
 */
public class TipInfoBean extends SimpleBannerInfo {
    private String title;
    private String info;

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
