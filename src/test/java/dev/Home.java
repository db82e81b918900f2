package dev;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.main.MainActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen as a signed-in user with a complete profile reaches it: MainActivity started
 * as the sign-in and review screens start it (SignUpBaseActivity, step 12). Its tabs stay added
 * and are only hidden, so the views of hidden tabs share ids with the one on screen;
 * {@link #find}, {@link #tap} and {@link #texts} look at shown views only.
 */
public final class Home {

    private Home() {
    }

    /**
     * Opens the home screen in a fresh process: no profile-step, unread, own-group or open-profile
     * state left in memory by an earlier test (Robolectric keeps the app's static fields).
     */
    public static AppDriver open() {
        UserSessionStore.profileIncomplete = false;
        UserSessionStore.notificationUnreadResponse = null;
        UserSessionStore.setCreateGroupStr("");
        UserSessionStore.uidHistory.clear();
        return new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("GROUP_CHANNEL_URL", "")).waitFor(2000);
    }

    /** The shown view with this id name; fails when none is shown. */
    public static View find(AppDriver app, String id) {
        int res = app.current().getResources().getIdentifier(id, "id", app.current().getPackageName());
        View v = AppDriver.shownById(app.current().getWindow().getDecorView(), res);
        if (v == null) {
            throw new IllegalArgumentException("no shown view '" + id + "' on " + app.current().getClass().getName());
        }
        return v;
    }

    /** Taps the shown view with this id name (or its clickable parent), then lets the app work for ms. */
    public static AppDriver tap(AppDriver app, String id, long ms) {
        View v = find(app, id);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        return app.waitFor(ms);
    }

    /** The texts of the shown text views with this id name, in screen order. */
    public static List<String> texts(AppDriver app, String id) {
        int res = app.current().getResources().getIdentifier(id, "id", app.current().getPackageName());
        List<String> texts = new ArrayList<>();
        collect(app.current().getWindow().getDecorView(), res, texts);
        return texts;
    }

    private static void collect(View v, int id, List<String> texts) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, texts);
            }
        }
    }
}
