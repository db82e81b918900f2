package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Version data of the installed app package. Lookup failures give "" or 0.
 */
public class AppInfo {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * The build number shown as "build N" on the settings screens.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? (int) info.getLongVersionCode() : 0;
    }

    /**
     * One line naming the package and the OS it runs on, e.g.
     * "datingorhookup.theunicorn.threesomechat, Android 14 (API 34)".
     */
    public static String getAppInfoText(Context context) {
        return context.getPackageName() + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
