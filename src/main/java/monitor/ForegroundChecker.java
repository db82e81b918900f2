package monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.calnodor.unicorn.app.AppApplication;

import java.util.List;

/**
 * Whether the app is in front of the user, and who is signed in (set when the profile is fetched
 * or edited).
 */
public class ForegroundChecker {

    private static volatile String userId = "";
    private static volatile String userName = "";

    /**
     * True when this process is the foreground one, i.e. one of its activities is visible.
     */
    public static boolean isAppForeground() {
        Context context = AppApplication.getInstance();
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setUserName(String name) {
        userName = name;
    }
}
