/*
 * Two phones are played in one process: Bob's My QR code screen is rendered and saved as a PNG in
 * the cache directory, then Alice signs in on a cleared session and opens her scanner from her own
 * My QR code screen. With no image set, the scanner stays open and the backend log shows no scan
 * request. Once the saved screenshot's path is set in the app.cameraImage system property, the
 * scan opens Bob's profile, and a tap on its banner opens the media viewer. Native graphics mode
 * makes the screenshot hold drawn pixels, and the qualifiers fix a 360 x 640 dp phone at xhdpi,
 * which is 720 x 1280 px.
 */
package com.calnodor.unicorn.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileScanActivity;
import com.calnodor.unicorn.widgets.mediaview.MediaViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Home;
import dev.PhoneCamera;
import dev.Profiles;

/** Scanning another member's QR code from My QR code opens their profile, whose photos open the viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhoneCamera.class)
public class QrScanTest {

    /**
     * System properties live as long as the JVM, so clearing this one keeps Bob's code out of a
     * later test's camera.
     */
    @After
    public void nothingInFrontOfTheCamera() {
        System.clearProperty("app.cameraImage");
    }

    @Test
    public void scannedCodeOfBobOpensHisProfile() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Profiles.complete(server, "bob@example.org", "Bob", 2, 30);
        UserInfoResponse alice = Profiles.complete(server, "alice@example.org", "Alice", 1, 28);
        AppDriver.presentAsPhone();

        AppDriver bobPhone = openMyQrCode(bob);
        File bobsCode = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bob-qr.png");
        bobPhone.screenshot(bobsCode);
        bobPhone.close();

        // Bob's session is dropped before Alice signs in, so her phone shows her own profile and
        // her own code.
        UserSessionStore.clearAll();
        AppDriver alicePhone = openMyQrCode(alice);
        alicePhone.tap("layout_top_bar_right").grant().waitFor(1500);
        // Grey frames hold no code: the scanner stays open and asks nothing.
        assertEquals(QRScanActivity.class, alicePhone.current().getClass());
        assertFalse(server.log().toString().contains("v1/qrcode/scan"));

        // Set only after the empty-frame checks, so the two phases of the scan stay apart.
        System.setProperty("app.cameraImage", bobsCode.getPath());
        alicePhone.waitFor(2000);
        assertEquals(ProfileScanActivity.class, alicePhone.current().getClass());
        assertEquals("Bob", ((TextView) alicePhone.find("scan_profile_name")).getText().toString());

        // A touch on his photo opens the viewer.
        alicePhone.tap("xbanner", 0.75f, 0.5f).waitFor(1000);
        assertEquals(MediaViewActivity.class, alicePhone.current().getClass());
        alicePhone.close();
    }

    /** Signed in as user, Me → My QR code from the home screen. */
    private static AppDriver openMyQrCode(UserInfoResponse user) {
        Accounts.signIn(user);
        AppDriver app = Home.open();
        app.tap("layout_tab_profile").waitFor(1000);
        return app.tap("qrcode_layout").waitFor(1000);
    }
}
