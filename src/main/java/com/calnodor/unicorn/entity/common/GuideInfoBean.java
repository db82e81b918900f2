/*
 * Carousel page data for the banner library: the constructor sets all three fields, and
 * getXBannerUrl gives the banner the icon resource id, boxed as an Integer, in place of an image
 * url.
 */
package com.calnodor.unicorn.entity.common;

import com.stx.xhb.androidx.entity.SimpleBannerInfo;

/**
 * One page of the subscription benefits carousel: icon resource, title and description.
 */
public class GuideInfoBean extends SimpleBannerInfo {
    private int resId;
    private String title;
    private String desc;

    public GuideInfoBean(int resId, String title, String desc) {
        this.resId = resId;
        this.title = title;
        this.desc = desc;
    }

    public int getResId() {
        return resId;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public Object getXBannerUrl() {
        return resId;
    }
}
