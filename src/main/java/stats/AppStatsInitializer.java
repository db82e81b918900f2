package stats;

import android.content.Context;
import android.content.pm.PackageInfo;

import util.LogUtil;

/**
 * Logs the install statistics of the app package (version, first install and last update time)
 * next to the device information DeviceUtil.logDeviceInfo writes.
 */
public class AppStatsInitializer {

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            LogUtil.logInfo("[Device]", "[Device]App：" + context.getPackageName() + " v" + info.versionName
                    + " (" + info.getLongVersionCode() + ")");
            LogUtil.logInfo("[Device]", "[Device]App first installed：" + info.firstInstallTime
                    + "，last updated：" + info.lastUpdateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
