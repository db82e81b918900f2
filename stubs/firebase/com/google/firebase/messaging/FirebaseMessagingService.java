// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push service. With no push server, a message reaches it only when something on
 * this device starts the service with a delivery intent, as Google Play services does for FCM.
 */
public abstract class FirebaseMessagingService extends Service {

    /**
     * Called for each message delivered to this app.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Called when the registration token changes.
     */
    public void onNewToken(String token) {
    }

    /** A delivery (action com.google.android.c2dm.intent.RECEIVE): the message's fields are the extras. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())
                && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
