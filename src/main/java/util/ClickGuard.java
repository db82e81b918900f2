/*
 * Detects rapid repeated clicks by timing each call against one static timestamp that both methods
 * read and update, so a click accepted by either method restarts the window for both.
 */
package util;

/**
 * <p>描述：点击防抖
 */
public class ClickGuard {
    private static long lastClickTime;

    /**
     * 是否连续快速点击
     */
    public static boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        long timeD = curClickTime - lastClickTime;
        //(0, 300)毫秒内视为快速点击
        LogUtil.logMessage("[Click]timeD=" + timeD);
        // Only accepted clicks update lastClickTime: calls at t, t+200 and t+350 give false, true,
        // false. A gap of zero counts as a normal click.
        if (0 < timeD && timeD < 300) {
            LogUtil.logMessage("[Click]快速点击！！！");
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * 是否DuringTimeD内连续快速点击
     */
    public static boolean isFastClickWithin(long DuringTimeD) {
        long curClickTime = System.currentTimeMillis();
        long timeD = curClickTime - lastClickTime;
        //(0, DuringTimeD)毫秒内视为快速点击
        if (0 < timeD && timeD < DuringTimeD) {
            LogUtil.logMessage("[Click]快速点击！！！");
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
}
