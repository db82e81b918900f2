package com.calnodor.unicorn.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.getstart.GetStartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import dev.AppDriver;
import dev.Backend;
import dev.GoogleSignIn;
import dev.Onboarding;
import dev.Profiles;

/**
 * A new user's way through the app by touch on a phone of 360 by 740 dp: sign-in, onboarding,
 * each tab of the home screen, a list and a dialog. Each control is touched at its centre, which
 * it must reach, with a size and inside the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = GoogleSignIn.class)
public class PhoneScreenWalkTest {

    private AppDriver app;

    @After
    public void endProcess() {
        app.close();
        UserSessionStore.profileIncomplete = false;
    }

    @Test
    public void everyControlOnTheWayFromSignInThroughTheTabsIsShownAndTakesATouch() throws Exception {
        BackendServer server = Backend.fresh();
        Profiles.complete(server, "bea@example.com", "Bea", 2, 30);
        GoogleSignIn.signInAs("zed@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        app = new AppDriver().launch().waitFor(3000);

        touch("Sign in with Google", 2000);
        touch("layout_couple", 0);
        touch("tv_btn_text", 1500);
        app.type("et_name", "Zed");
        touch("tv_btn_text", 1500);
        app.type("et_month", "07").type("et_day", "04").type("et_year", "1990");
        touch("tv_btn_text", 0);
        touch("Continue", 1500);
        touch("Woman", 0);
        touch("tv_btn_text", 1500);
        touch("Straight", 0);
        touch("tv_btn_text", 1500);
        touch("Add photos", 500);
        touch("layout_photos", 500);
        app.answer(Onboarding.jpeg()).waitFor(1500);
        touch("layout_ok", 3000);
        touch("tv_next", 1500);
        app.type("et_about_you", "Hiking");
        touch("tv_next", 1500);
        touch("tv_not_now", 1500);
        touch("tv_skip", 2000);
        app.back().waitFor(2000);
        touch("Continue", 3000);
        touch("OK", 500);
        for (String tab : new String[] {"layout_tab_hunters", "layout_tab_discover", "layout_tab_connections",
                "layout_tab_chats", "layout_tab_profile"}) {
            touch(tab, 1500);
        }
        touch("layout_tab_discover", 1500);
        touch("item_card", 2000);
        touch("iv_close", 1500);
        touch("layout_boost_tip", 500);
        touch("layout_tab_profile", 1500);
        touch("me_app_setting", 1500);
        touch("app_setting_account", 1500);
        touch("Sign out", 0);
        touch("Yes", 3000);

        assertEquals(GetStartActivity.class, app.current().getClass());
    }

    /** Touches the control at its centre after checking that a finger can: shown, sized, on screen (scrolled
     * into view), on top. */
    private void touch(String idOrText, long ms) {
        View v = app.find(idOrText);
        // A finger scrolls the control into view first, where it lies in a scrolling screen.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        app.waitFor(0);
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue("'" + idOrText + "' is not shown", v.isShown());
        assertTrue("'" + idOrText + "' is 0 px: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue("'" + idOrText + "' is off the screen at " + at[0] + "," + at[1],
                at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
        View reached = reached(root, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        assertNotNull("a touch on '" + idOrText + "' reaches no control", reached);
        assertTrue("a touch on '" + idOrText + "' reaches " + reached, reached == v || contains(reached, v) || contains(v, reached));
        app.tap(idOrText, 0.5f, 0.5f).waitFor(ms);
    }

    /**
     * The view a touch at (x, y) goes to: the top-most clickable one there, as the window hands it on,
     * or a list, whose rows take touches through its item touch listeners.
     */
    private static View reached(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = reached(((ViewGroup) v).getChildAt(i), x, y);
            if (child != null) {
                return child;
            }
        }
        return v.isClickable() || v instanceof RecyclerView ? v : null;
    }

    private static boolean contains(View outer, View inner) {
        for (Object p = inner.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == outer) {
                return true;
            }
        }
        return false;
    }
}
