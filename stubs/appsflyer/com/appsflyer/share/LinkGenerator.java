// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): builds the OneLink invite URL
// locally instead of asking AppsFlyer's servers. Written from the app's callers.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the parts of an invite link and builds it as
 * {@code https://<brand domain>/<OneLink id>?c=<campaign>&af_referrer_customer_id=<id>&<added parameters>}
 * (the OneLink id segment only when one is set, added parameters in the order they were added).
 */
public class LinkGenerator {

    /** Receives the generated link, always on the main thread. */
    public interface ResponseListener {

        void onResponse(String link);

        void onResponseError(String error);
    }

    private final String oneLinkId;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private String brandDomain;
    private String campaign;
    private String referrerCustomerId;

    LinkGenerator(String oneLinkId) {
        this.oneLinkId = oneLinkId;
    }

    /** Host of the link, e.g. "share.example.com". */
    public LinkGenerator setBrandDomain(String domain) {
        brandDomain = domain;
        return this;
    }

    public LinkGenerator setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public LinkGenerator setReferrerCustomerId(String customerId) {
        referrerCustomerId = customerId;
        return this;
    }

    /** Adds a query parameter; a second value for the same name replaces the first. */
    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    /**
     * Builds the link and posts it to listener.onResponse on the main thread; without a brand
     * domain there is no host to build on, and onResponseError is posted instead.
     */
    public void generateLink(Context context, final ResponseListener listener) {
        String link = null;
        String error = null;
        if (TextUtils.isEmpty(brandDomain)) {
            error = "no brand domain set";
        } else {
            link = buildLink();
        }
        if (listener == null) {
            return;
        }
        final String result = link;
        final String failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onResponse(result);
                } else {
                    listener.onResponseError(failure);
                }
            }
        });
    }

    private String buildLink() {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(brandDomain);
        builder.path(TextUtils.isEmpty(oneLinkId) ? "/" : "/" + oneLinkId);
        if (!TextUtils.isEmpty(campaign)) {
            builder.appendQueryParameter("c", campaign);
        }
        if (!TextUtils.isEmpty(referrerCustomerId)) {
            builder.appendQueryParameter("af_referrer_customer_id", referrerCustomerId);
        }
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (parameter.getKey() != null && parameter.getValue() != null) {
                builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
        }
        return builder.build().toString();
    }
}
