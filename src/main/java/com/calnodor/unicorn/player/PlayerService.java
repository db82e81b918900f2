/*
 * Lets a start intent play an audio item through the shared player, and releases that player when
 * the service is destroyed.
 */
package com.calnodor.unicorn.player;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PlayerService extends Service{

    private static String startAction = "ACTION_START";

    public PlayerService() {
        super();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Other actions and null intents are ignored; the bean travels as the "parcelable_obj"
        // extra.
        if (intent != null && intent.getAction() != null && startAction.equals(intent.getAction())) {
            AudioBean bean = intent.getParcelableExtra("parcelable_obj");
            AudioPlayer.getInstance().play(bean);
        }
        // The system does not recreate the service after killing it unless new start intents are
        // pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //如果在sevice的onDestory时，记得release mediaplayer的资源
        AudioPlayer.getInstance().release();
    }
}
