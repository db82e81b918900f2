/*
 * Checks the Google sign-in button for a new account, with the GoogleSignIn shadow set to answer
 * as a chosen address. One test goes through onboarding and then compares the backend's record
 * with the app's session. The other stops at the paywall and follows Continue into the Play Store
 * billing object. Each test assigns app itself, and endProcess closes it.
 */
package com.calnodor.unicorn.module.getstart;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.android.billingclient.api.PlayStore;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.review.ProfileApprovedActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.GoogleSignIn;
import dev.Onboarding;

/** "Sign in with Google" on the start screen, with the phone's Google account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoogleSignIn.class)
public class GoogleSignInTest {

    /**
     * Assigned inside each test, because the launch must come after the Google account is set.
     */
    private AppDriver app;

    @After
    public void endProcess() {
        app.close();
        // Sign-in keeps this flag in a static, which a new process starts clear.
        UserSessionStore.profileIncomplete = false;
    }

    @Test
    public void newGoogleAccountGoesThroughOnboardingToTheApprovedPage() throws IOException {
        BackendServer server = Backend.fresh();
        // Set before launch so the first tap on the button answers with this account.
        GoogleSignIn.signInAs("gina@example.com");
        app = new AppDriver().launch().waitFor(3000);

        app.tap("Sign in with Google").waitFor(2000);
        Onboarding.goThrough(app, "Gina");

        assertEquals(ProfileApprovedActivity.class, app.current().getClass());
        // The session's member id must equal the id the backend gave this e-mail, which shows the
        // app stored the backend's account.
        assertEquals(server.accountIdOfEmail("gina@example.com"), UserSessionStore.getUserMemberId());
        JsonObject me = Accounts.call(server, UserSessionStore.getUserInfoResponse(), "v1/user/me", "{}")
                .getAsJsonObject();
        assertEquals("Gina", me.get("name").getAsString());
        // The first linked account must record GOOGLE as its source.
        assertEquals("GOOGLE", me.getAsJsonArray("accounts").get(0).getAsJsonObject().get("source").getAsString());
    }

    @Test
    public void paywallAfterOnboardingShowsThePricesAndContinueReachesTheStore() throws IOException {
        Backend.fresh();
        // The purchase count checked at the end must start empty, so the shared PlayStore object
        // is reset before anything else.
        PlayStore.get().reset();
        PlayStore.get().payNextCheckout();
        GoogleSignIn.signInAs("pia@example.com");
        app = new AppDriver().launch().waitFor(3000);
        app.tap("Sign in with Google").waitFor(2000);
        Onboarding.toPaywall(app, "Pia");

        assertEquals("$29.99", ((TextView) app.find("tv_1_month_price")).getText().toString());
        app.tap("tv_continue").waitFor(2000);
        // Exactly one purchase must exist, and it is the one started by Continue.
        assertEquals(1, PlayStore.get().getPurchases().size());
    }
}
