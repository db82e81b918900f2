// Stand-in for the NetEase NIM SDK: status-bar notification settings (kept, no notifications are posted in-process).
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public boolean titleOnlyShowAppName;
    public int notificationSmallIconId;
    public boolean notificationFolded;
}
