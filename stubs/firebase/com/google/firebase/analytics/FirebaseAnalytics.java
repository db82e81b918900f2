// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase).
// Nothing is sent anywhere: events are written to logcat with the user id and default parameters.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeMap;

/**
 * Records analytics events by logging them under the tag "FirebaseAnalytics".
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    private String userId;
    private Bundle defaultParameters;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }

    /**
     * Parameters added to every later event; null clears them.
     */
    public synchronized void setDefaultEventParameters(Bundle parameters) {
        defaultParameters = parameters == null ? null : new Bundle(parameters);
    }

    /**
     * Logs one event with the defaults merged under its own parameters. Dropped while collection
     * is disabled.
     */
    public synchronized void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        TreeMap<String, Object> all = new TreeMap<>();
        putAll(all, defaultParameters);
        putAll(all, params);
        Log.i(TAG, "event " + name + " user=" + userId + " params=" + all);
    }

    private static void putAll(TreeMap<String, Object> into, Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                into.put(key, bundle.get(key));
            }
        }
    }
}
