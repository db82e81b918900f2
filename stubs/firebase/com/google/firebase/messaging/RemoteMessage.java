// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * One push message: sender, data payload and an optional notification part.
 */
public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    RemoteMessage(String from, Map<String, String> data, Notification notification) {
        this.from = from;
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notification;
    }

    /** A delivered message: "from" is the sender, the other string extras are the data payload. */
    public RemoteMessage(Bundle extras) {
        this(extras.getString("from"), data(extras), null);
    }

    private static Map<String, String> data(Bundle extras) {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!"from".equals(key) && extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
        return data;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * The notification part of a message.
     */
    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
