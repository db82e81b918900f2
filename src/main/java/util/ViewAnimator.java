package util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Blinking for text-cursor views.
 */
public class ViewAnimator {

    /**
     * Shows and hides the view in turn, each phase lasting periodMs, until stopBlink.
     */
    public static void startBlink(View view, long periodMs) {
        if (view == null) {
            return;
        }
        AlphaAnimation blink = new AlphaAnimation(1f, 0f);
        blink.setDuration(periodMs);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        view.startAnimation(blink);
    }

    /**
     * Ends the blink and leaves the view fully opaque.
     */
    public static void stopBlink(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.setAlpha(1f);
    }
}
