package com.calnodor.unicorn.module.signup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.module.review.ProfileApprovedActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.Period;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;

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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        app = new AppDriver().launch().waitFor(3000);

        app.tap("Sign in with Email").type("et_email", "erin@example.com").tap("tv_btn_text").waitFor(1500);
        app.type("vc_square", server.mailCode("erin@example.com")).waitFor(2000);
        assertEquals(SignUpSingleOrCoupleActivity.class, app.current().getClass());
        app.tap("layout_couple").tap("tv_btn_text").waitFor(1500);
        app.type("et_name", "Erin").tap("tv_btn_text").waitFor(1500);
        app.type("et_month", "07").type("et_day", "04").type("et_year", "1990").tap("tv_btn_text");
        Dialogs.tap("Continue");
        app.waitFor(1500);
        app.tap("Woman").tap("tv_btn_text").waitFor(1500);
        app.tap("Orientation straight").tap("tv_btn_text").waitFor(1500);
        assertEquals(SignUpUploadProfileMediaIntroActivity.class, app.current().getClass());
        app.tap("Add photos").waitFor(500);
        Dialogs.tap("layout_photos");
        app.waitFor(500).answer(jpeg()).waitFor(1500).tap("layout_ok").waitFor(3000);
        app.tap("tv_next").waitFor(1500);
        app.type("et_about_you", "Hiking and board games.").tap("tv_next").waitFor(1500);
        assertEquals(SignUpVerificationHelpActivity.class, app.current().getClass());
        app.tap("tv_not_now").waitFor(1500);
        // A couple is asked to link the partner.
        assertEquals(SignUpConnectPartnerActivity.class, app.current().getClass());
        app.tap("tv_skip").waitFor(2000);

        // The approved page opens the paywall over itself; closing it shows the approved page.
        assertEquals(PurchaseSubscriptionActivity.class, app.current().getClass());
        app.back().waitFor(500);
        assertEquals(ProfileApprovedActivity.class, app.current().getClass());
        JsonObject me = Accounts.call(server, UserSessionStore.getUserInfoResponse(), "v1/user/me", "{}")
                .getAsJsonObject();
        assertEquals(server.accountIdOfEmail("erin@example.com"), me.get("id").getAsString());
        assertEquals("Erin", me.get("name").getAsString());
        assertEquals(2, me.get("relationshipsTag").getAsInt());
        assertEquals(Period.between(LocalDate.of(1990, 7, 4), LocalDate.now()).getYears(), me.get("age").getAsInt());
        assertEquals(1, me.get("gender").getAsInt());
        assertEquals(1, me.get("sexualOrientations").getAsInt());
        assertEquals("Hiking and board games.", me.get("aboutMeContent").getAsString());
        assertEquals(1, me.getAsJsonArray("medias").size());
    }

    /** A small photo, as the phone's gallery holds one. */
    private static String jpeg() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 150, 120));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "erin.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
