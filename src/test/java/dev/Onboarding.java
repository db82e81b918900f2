package dev;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.module.signup.SignUpConnectPartnerActivity;
import com.calnodor.unicorn.module.signup.SignUpSingleOrCoupleActivity;
import com.calnodor.unicorn.module.signup.SignUpUploadProfileMediaIntroActivity;
import com.calnodor.unicorn.module.signup.SignUpVerificationHelpActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The onboarding pages a new account is shown after sign-in, filled in as a couple: the name given,
 * born 4 July 1990, woman, straight, one photo, an about-me text, selfie "not now", partner link
 * skipped; then the paywall the approved page opens over itself is closed.
 */
public final class Onboarding {

    private Onboarding() {
    }

    public static void goThrough(AppDriver app, String name) throws IOException {
        toPaywall(app, name);
        app.back().waitFor(500);
    }

    /** The pages up to the paywall the approved page opens, which stays open. */
    public static void toPaywall(AppDriver app, String name) throws IOException {
        toVerification(app, name);
        app.tap("tv_not_now").waitFor(1500);
        // A couple is asked to link the partner.
        assertEquals(SignUpConnectPartnerActivity.class, app.current().getClass());
        app.tap("tv_skip").waitFor(2000);
        assertEquals(PurchaseSubscriptionActivity.class, app.current().getClass());
    }

    /** The pages up to the selfie verification, which stays open. */
    public static void toVerification(AppDriver app, String name) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(SignUpSingleOrCoupleActivity.class, app.current().getClass());
        app.tap("layout_couple").tap("tv_btn_text").waitFor(1500);
        app.type("et_name", name).tap("tv_btn_text").waitFor(1500);
        app.type("et_month", "07").type("et_day", "04").type("et_year", "1990").tap("tv_btn_text");
        Dialogs.tap("Continue");
        app.waitFor(1500);
        app.tap("Woman").tap("tv_btn_text").waitFor(1500);
        app.tap("Straight").tap("tv_btn_text").waitFor(1500);
        assertEquals(SignUpUploadProfileMediaIntroActivity.class, app.current().getClass());
        app.tap("Add photos").waitFor(500);
        Dialogs.tap("layout_photos");
        app.waitFor(500).answer(jpeg()).waitFor(1500).tap("layout_ok").waitFor(3000);
        app.tap("tv_next").waitFor(1500);
        app.type("et_about_you", "Hiking and board games.").tap("tv_next").waitFor(1500);
        assertEquals(SignUpVerificationHelpActivity.class, app.current().getClass());
    }

    /** A small photo, as the phone's gallery holds one. */
    public static String jpeg() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 150, 120));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
