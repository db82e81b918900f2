/*
 * Shows short or long toasts built around a rounded TextView whose colours follow a static theme
 * flag. Each display and cancel goes through runOnMain, which runs the task inline on the main
 * thread and posts it to a main-looper Handler from any other thread. Plain toasts and tips are
 * kept in separate static slots, so a new toast replaces only the previous one of its own kind,
 * and dismissAll cancels by slot.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.calnodor.unicorn.app.AppApplication;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * Short toasts with a rounded text view coloured for the current theme (see setTheme). Calls
 * from worker threads are posted to the main thread; empty texts show nothing.
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread loaded the
     * class.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 1 is the dark theme, anything else light; the app's theme is dark by default.
     */
    private static int themeMode = 1;
    /**
     * Each slot is read and written only inside runOnMain tasks, so only the main thread touches
     * it.
     */
    private static Toast lastToast;
    private static Toast lastTip;

    /**
     * Affects only toasts built after the call; a toast already on screen keeps its colours.
     */
    public static void setTheme(int mode) {
        themeMode = mode;
    }

    public static void showToast(String message) {
        showToast(AppApplication.getInstance(), message);
    }

    public static void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, false);
    }

    /**
     * A two-line toast, title over message, kept on screen for the long duration.
     */
    public static void showTip(Context context, String title, String message) {
        // Empty parts are dropped so no blank line appears. With both parts empty the text is
        // empty, and show displays nothing.
        String text;
        if (TextUtils.isEmpty(title)) {
            text = message;
        } else if (TextUtils.isEmpty(message)) {
            text = title;
        } else {
            text = title + "\n" + message;
        }
        show(context, text, Toast.LENGTH_LONG, true);
    }

    public static void showRecordTooShort(Context context) {
        showToast(context, context.getString(R.string.chats_recordings_must_be_longer_than_1s));
    }

    /**
     * Cancels the last toast, and the last tip too when includeTips is set. Toasts are
     * process-wide, so the activity does not narrow what is cancelled.
     */
    public static void dismissAll(Activity activity, final boolean includeTips) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (lastToast != null) {
                    lastToast.cancel();
                    lastToast = null;
                }
                if (includeTips && lastTip != null) {
                    lastTip.cancel();
                    lastTip = null;
                }
            }
        });
    }

    private static void show(final Context context, final String text, final int duration, final boolean tip) {
        // Checked on the calling thread before posting, so nothing is queued for a missing context
        // or an empty message.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Prefers the application context, so the toast and its view are not built on a
                // short-lived activity, and falls back to the given context when that is null.
                Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                Toast toast = new Toast(appContext);
                toast.setView(buildView(appContext, text));
                toast.setDuration(duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // Cancelling the previous toast of the same kind first keeps rapid calls from
                // stacking queued toasts.
                if (tip) {
                    if (lastTip != null) {
                        lastTip.cancel();
                    }
                    lastTip = toast;
                } else {
                    if (lastToast != null) {
                        lastToast.cancel();
                    }
                    lastToast = toast;
                }
                toast.show();
            }
        });
    }

    private static TextView buildView(Context context, String text) {
        // Sizes are given in dp and multiplied by density. At density 3 the corner radius is 36 px
        // and the padding is 60 px across by 36 px down.
        boolean dark = themeMode == 1;
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(12 * density);
        background.setColor(dark ? 0xE6333333 : 0xF2FFFFFF);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(dark ? Color.WHITE : 0xFF222222);
        int padH = (int) (20 * density);
        int padV = (int) (12 * density);
        view.setPadding(padH, padV, padH, padV);
        view.setBackground(background);
        return view;
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
