package statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar helpers for the screens: a transparent or translucent status bar with the content
 * laid out behind it, and dark or light status bar icons.
 */
public class StatusBarUtils {

    /** Alpha of the black status bar shade used by the translucent variants. */
    private static final int TRANSLUCENT_ALPHA = 112;

    /** Views already pushed below the status bar, so a second call does not push them again. */
    private static final Map<View, Boolean> offsetViews = Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    private StatusBarUtils() {
    }

    /**
     * Makes the status bar fully transparent and lays the window content out behind it.
     * needOffsetView, when not null, gets a top margin of the status bar height so it stays
     * below the bar.
     */
    public static void setTransparent(Activity activity, View needOffsetView) {
        applyStatusBar(activity, Color.TRANSPARENT, needOffsetView);
    }

    /**
     * Same as {@link #setTransparent(Activity, View)} with no view to push down.
     */
    public static void setTransparent(Activity activity) {
        setTransparent(activity, null);
    }

    /**
     * Like {@link #setTransparent(Activity, View)}, but the status bar keeps a half-dark shade.
     */
    public static void setTranslucent(Activity activity, View needOffsetView) {
        applyStatusBar(activity, Color.argb(TRANSLUCENT_ALPHA, 0, 0, 0), needOffsetView);
    }

    /**
     * Same as {@link #setTranslucent(Activity, View)} with no view to push down.
     */
    public static void setTranslucent(Activity activity) {
        setTranslucent(activity, null);
    }

    /**
     * For light screens: dark status bar icons and text.
     */
    public static void setLightMode(Activity activity) {
        setLightStatusBarFlag(activity, true);
    }

    /**
     * For dark screens: light status bar icons and text.
     */
    public static void setDarkMode(Activity activity) {
        setLightStatusBarFlag(activity, false);
    }

    private static void setLightStatusBarFlag(Activity activity, boolean light) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    private static void applyStatusBar(Activity activity, int color, View needOffsetView) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null && offsetViews.put(needOffsetView, Boolean.TRUE) == null) {
            ViewGroup.LayoutParams lp = needOffsetView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(lp);
            }
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
