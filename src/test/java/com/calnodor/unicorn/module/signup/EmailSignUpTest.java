/*
 * Runs a whole e-mail sign-up through the UI from the launcher: the e-mail page, the mailed code,
 * then the onboarding pages through Onboarding.goThrough. It ends on the approved page and checks,
 * with the session the app stored, what the backend saved for the new profile.
 */
package com.calnodor.unicorn.module.signup;

import static org.junit.Assert.assertEquals;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.review.ProfileApprovedActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Onboarding;

/** A new account signs up by e-mail from the launcher and goes through every onboarding page. */
@RunWith(RobolectricTestRunner.class)
public class EmailSignUpTest {

    private AppDriver app;

    @After
    public void endProcess() {
        app.close();
        // Sign-in keeps this flag in a static, which a new process starts clear.
        UserSessionStore.profileIncomplete = false;
    }

    @Test
    public void newEmailAccountGoesThroughOnboardingToTheApprovedPage() throws IOException {
        BackendServer server = Backend.fresh();
        app = new AppDriver().launch().waitFor(3000);

        app.tap("Sign in with Email").type("et_email", "erin@example.com").tap("tv_btn_text").waitFor(1500);
        // The code is read from the backend by address, so the e-mail must be typed exactly as
        // given on the line above.
        app.type("vc_square", server.mailCode("erin@example.com")).waitFor(2000);
        Onboarding.goThrough(app, "Erin");

        assertEquals(ProfileApprovedActivity.class, app.current().getClass());
        // The session the app stored at sign-in supplies the token for this check, so it also
        // proves the app kept that session.
        JsonObject me = Accounts.call(server, UserSessionStore.getUserInfoResponse(), "v1/user/me", "{}")
                .getAsJsonObject();
        assertEquals(server.accountIdOfEmail("erin@example.com"), me.get("id").getAsString());
        assertEquals("Erin", me.get("name").getAsString());
        assertEquals(2, me.get("relationshipsTag").getAsInt());
        // The expected age is the whole years from 4 July 1990 to today, computed at run time, so
        // the check holds on any run date.
        assertEquals(Period.between(LocalDate.of(1990, 7, 4), LocalDate.now()).getYears(), me.get("age").getAsInt());
        assertEquals(1, me.get("gender").getAsInt());
        assertEquals(1, me.get("sexualOrientations").getAsInt());
        assertEquals("Hiking and board games.", me.get("aboutMeContent").getAsString());
        assertEquals(1, me.getAsJsonArray("medias").size());
    }
}
