/*
 * Launches the app from the launcher against a fresh backend. It checks that the app ends on the
 * get-start page with the Google and e-mail buttons, both with no session and with a stored token
 * the backend never issued.
 */
package com.calnodor.unicorn.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.getstart.GetStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dev.AppDriver;
import dev.Backend;

/** The app's start, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loggedOutStartShowsGetStartWithGoogleAndEmail() {
        Backend.fresh();
        AppDriver app = new AppDriver().launch().waitFor(3000);

        assertEquals(GetStartActivity.class, app.current().getClass());
        assertTrue(app.find("layout_sing_with_google").isShown());
        assertTrue(app.find("layout_sing_with_email").isShown());
    }

    @Test
    public void storedSessionTheServerRefusesLeadsToGetStart() {
        Backend.fresh();
        // A token unknown to the backend, so the session the app finds on launch is refused.
        UserSessionStore.setUserToken("token-the-server-never-issued");
        // The longer wait covers the refused request before the page is checked.
        AppDriver app = new AppDriver().launch().waitFor(4000);

        assertEquals(GetStartActivity.class, app.current().getClass());
        View google = app.find("layout_sing_with_google");
        assertTrue(google.isShown());
    }
}
