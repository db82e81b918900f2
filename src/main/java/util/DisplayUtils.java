package util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.View;

/**
 * Screen size and dp conversion helpers. Conversions use the display density of the context
 * passed in.
 */
public class DisplayUtils {

    /**
     * Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 28 px.
     */
    public static int dipToPixel(Context context, float dp) {
        return (int) (dipToPixelFloat(context, dp) + 0.5f);
    }

    public static float dipToPixelFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Height of the system status bar in pixels, or 0 when the platform gives none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Adds the status bar height to the view's top padding, so content laid out under a
     * transparent status bar starts below it; a view of fixed height grows by as much, so its
     * content keeps its room. Each call adds it again.
     */
    public static void applyStatusBarPadding(Context context, View view) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
            view.getLayoutParams().height += getStatusBarHeight(context);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Width and height of the display in pixels for the current orientation.
     */
    public static Size getDisplayMetricsInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
