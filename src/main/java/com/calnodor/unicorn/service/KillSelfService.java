/*
 * Relaunches an app after a short delay. onStartCommand reads a delay (default 50 ms) and a
 * package name from the intent. It then posts a main-thread task that starts that package's launch
 * activity and stops the service.
 */
package com.calnodor.unicorn.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class KillSelfService extends Service {
    private Handler handler = new Handler();
    /**
     * Static and overwritten from the "Delayed" extra on every start.
     */
    private static long delayMillis = 50;
    private String packageName;

    public KillSelfService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no package to launch, so this start is stopped at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        delayMillis = intent.getLongExtra("Delayed", 50);
        packageName = intent.getStringExtra("PackageName");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent restartIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(restartIntent);
                stopSelf();
            }
        }, delayMillis);
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
