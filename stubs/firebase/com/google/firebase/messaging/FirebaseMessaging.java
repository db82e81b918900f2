// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging).
// No push server exists here: the registration token is made on this device and kept per install.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInContext;

import java.security.SecureRandom;

/**
 * Hands out this install's registration token. The token is made once at random, kept in shared
 * preferences and returned unchanged until the app's data is cleared.
 */
public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final String PREFS = "com.google.firebase.messaging.standin";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AUTO_INIT = "auto_init";
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();

    private static FirebaseMessaging instance;

    private final Context context;
    private String memoryToken;
    private boolean autoInitEnabled = true;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging(StandInContext.application());
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_AUTO_INIT, enable).apply();
        }
    }

    /**
     * Returns a finished task holding this install's token, making and storing one on first use.
     */
    public synchronized Task<String> getToken() {
        SharedPreferences prefs = prefs();
        String token = prefs != null ? prefs.getString(KEY_TOKEN, null) : memoryToken;
        if (token == null) {
            token = newToken();
            if (prefs != null) {
                prefs.edit().putString(KEY_TOKEN, token).apply();
            } else {
                memoryToken = token;
            }
            Log.d(TAG, "new registration token for this install (auto init " + autoInitEnabled + ")");
        }
        return Tasks.forResult(token);
    }

    private SharedPreferences prefs() {
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    private static String newToken() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(152);
        for (int i = 0; i < 22; i++) {
            sb.append(ALPHABET[random.nextInt(ALPHABET.length)]);
        }
        sb.append(':');
        for (int i = 0; i < 128; i++) {
            sb.append(ALPHABET[random.nextInt(ALPHABET.length)]);
        }
        return sb.toString();
    }
}
