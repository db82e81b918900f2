/*
 * Holds campaign, mediaSource and referrerId strings plus a hasReport flag, converted to and from
 * JSON with Gson. createBean returns an empty bean for empty or malformed JSON, and getJsonStr
 * returns null only for a null bean.
 */
package com.calnodor.unicorn.entity.common;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class AttributionInfoBean {

    private String campaign, mediaSource, referrerId;
    /**
     * Starts false and stays false when the JSON has no hasReport key; only parsing or
     * setHasReport changes it.
     */
    private boolean hasReport = false; // 有没有上报

    // create, get
    public static AttributionInfoBean createBean(String jsonStr) {
        // Null or empty input yields a bean with all three strings null and hasReport false.
        if (TextUtils.isEmpty(jsonStr)) {
            return new AttributionInfoBean();
        }

        Gson gson = new Gson();
        try {
            return gson.fromJson(jsonStr, AttributionInfoBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return new AttributionInfoBean();
    }

    public static String getJsonStr(AttributionInfoBean bean) {
        if (bean == null) {
            return null;
        }

        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    public String getCampaign() {
        return campaign;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public String getReferrerId() {
        return referrerId;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setReferrerId(String referrerId) {
        this.referrerId = referrerId;
    }

    public boolean isHasReport() {
        return hasReport;
    }

    public void setHasReport(boolean hasReport) {
        this.hasReport = hasReport;
    }
}
