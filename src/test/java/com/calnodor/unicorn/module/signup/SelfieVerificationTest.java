/*
 * Starts the verification page as the camera returns to it, with pose type 4 and the path of a
 * small generated JPEG, then taps submit. For an already complete profile, the app moves to the
 * waiting-review page, and the backend records status 2 with the type-4 image. During a Google
 * sign-up's onboarding, it goes on to the connect-partner page instead. Static session flags are
 * reset before each test.
 */
package com.calnodor.unicorn.module.signup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.review.WaitingReviewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.GoogleSignIn;
import dev.Onboarding;
import dev.Profiles;

/** The selfie taken for verification is sent for review. */
@RunWith(RobolectricTestRunner.class)
public class SelfieVerificationTest {

    private AppDriver app;

    @Before
    public void newProcess() {
        // Robolectric keeps the app's statics between tests; a new process has no cached own group
        // and has not shown the waiting-review page.
        UserSessionStore.setCreateGroupStr("");
        UserSessionStore.setShowWaitPage(false);
        // toNextStep and profileIncomplete are plain static fields set directly, while the group
        // cache and wait-page flag go through setters.
        UserSessionStore.toNextStep = false;
        UserSessionStore.profileIncomplete = false;
    }

    @After
    public void endProcess() {
        app.close();
    }

    @Test
    public void submittedSelfieWaitsForReview() throws IOException {
        BackendServer server = Backend.fresh();
        // Signed in with a completed profile, so submitting is expected to lead to review rather
        // than back into onboarding.
        UserInfoResponse vic = Accounts.signIn(Profiles.complete(server, "vic@example.com", "Vic", 1, 29));
        AppDriver.presentAsPhone();
        // As the camera opens it after the selfie with pose 4.
        app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(),
                SignUpVerificationActivity.class).putExtra("type", 4).putExtra("path", selfie())).waitFor(500);

        // The three-second wait covers the upload and the backend call before the current screen
        // is checked.
        app.tap("tv_submit_photo").waitFor(3000);

        assertEquals(WaitingReviewActivity.class, app.current().getClass());
        JsonObject me = Accounts.call(server, vic, "v1/user/me", "{}").getAsJsonObject();
        assertEquals(2, me.get("verifyStatus").getAsInt());
        assertEquals(4, me.getAsJsonObject("verifyImg").get("type").getAsInt());
    }

    @Test
    @Config(shadows = GoogleSignIn.class)
    public void selfieTakenDuringOnboardingGoesOnToTheNextPage() throws IOException {
        Backend.fresh();
        GoogleSignIn.signInAs("una@example.com");
        app = new AppDriver().launch().waitFor(3000);
        app.tap("Sign in with Google").waitFor(2000);
        Onboarding.toVerification(app, "Una");

        // After onboarding reaches verification, the same driver starts the page directly with the
        // same extras as the first test.
        app.start(new Intent(RuntimeEnvironment.getApplication(), SignUpVerificationActivity.class)
                .putExtra("type", 4).putExtra("path", selfie())).waitFor(500);
        app.tap("tv_submit_photo").waitFor(3000);

        assertEquals(SignUpConnectPartnerActivity.class, app.current().getClass());
    }

    /**
     * Writes a 48 by 64 bitmap of one skin-like colour as a quality-90 JPEG into the app's cache.
     * Each call overwrites the same file name.
     */
    private static String selfie() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(190, 140, 110));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "selfie.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
