/*
 * Logs every broadcast it receives, and for media-button intents logs one further line when the
 * attached KeyEvent has key code 130; it takes no other action.
 */
package com.calnodor.unicorn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import util.LogUtil;

public class ScreenRecordingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logDebug("okhttp", "录屏广播监听");
        LogUtil.logDebug("okhttp", "intent.getAction()=" + intent.getAction());
        if (intent.getAction().equals("android.intent.action.MEDIA_BUTTON")) {
            // Only intents that carry a KeyEvent extra are inspected further; any others stop
            // after the two log lines.
            if (intent.getExtras().containsKey(Intent.EXTRA_KEY_EVENT)) {
                KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
                if (keyEvent.getKeyCode() == 130) {
                    LogUtil.logDebug("okhttp", "录屏开始");
                }
            }
        }
    }
}
