// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): keeps the dev key, the OneLink id
// and the conversion listener in memory and attributes links locally. Nothing is sent to a server.
// Written from the app's callers.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide entry point of the stand-in SDK.
 */
public class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private String appInviteOneLinkId;
    private AppsFlyerConversionListener conversionListener;
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** OneLink template id the invite links are built on (the path segment after the domain). */
    public synchronized void setAppInviteOneLink(String oneLinkId) {
        appInviteOneLinkId = oneLinkId;
    }

    /** The OneLink template id set by setAppInviteOneLink, or null. */
    public synchronized String getAppInviteOneLinkId() {
        return appInviteOneLinkId;
    }

    /** Keeps the dev key and the listener; nothing is contacted. */
    public synchronized AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        return this;
    }

    /** Marks the SDK started. There is no server, so no conversion data follows. */
    public synchronized void start(Context context) {
        started = true;
    }

    /**
     * Attributes an app open to a link (e.g. a scanned invite QR code): its query parameters,
     * plus "link" with the whole link, are handed to the conversion listener's
     * onAppOpenAttribution on the main thread. A null link is reported to onAttributionFailure.
     */
    public void performOnAppAttribution(Context context, URI link) {
        final AppsFlyerConversionListener listener;
        final Map<String, String> data;
        synchronized (this) {
            listener = conversionListener;
            if (link == null) {
                data = null;
            } else {
                data = queryOf(link);
                data.put("link", link.toString());
            }
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    listener.onAttributionFailure("link is null");
                } else {
                    listener.onAppOpenAttribution(data);
                }
            }
        });
    }

    private static Map<String, String> queryOf(URI link) {
        Map<String, String> data = new LinkedHashMap<>();
        String query = link.getRawQuery();
        if (query == null || query.isEmpty()) {
            return data;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            data.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return data;
    }
}
