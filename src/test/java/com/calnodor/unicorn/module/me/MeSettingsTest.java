/*
 * Robolectric tests cover the Me sheet's setting rows and the notification and privacy screens,
 * each with a fresh backend and a registered user. A row opens a picker, an option is tapped, and
 * layout_left confirms it; the tests then look for the chosen label, reopen the screen, or read
 * the backend. Switch rows are found by their label's grandparent view, which holds that row's
 * item_switch. The paywall tests check that PurchaseSubscriptionActivity opens with the same type
 * extra. The last test fills a WebView's history by hand to check that back moves within the page.
 */
package com.calnodor.unicorn.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.base.WebNormalActivity;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.module.setting.NotificationSettingsActivity;
import com.calnodor.unicorn.module.setting.PrivacySettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Home;
import dev.Profiles;

import datingorhookup.theunicorn.threesomechat.R;

/**
 * The Me sheet's setting rows: appearance, distance unit and who can see my age or profile; the
 * notification and privacy settings' switches.
 */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

    @Test
    public void appearanceAndUnitAreShownAgainNextTime() {
        UserInfoResponse alice = Accounts.register(Backend.fresh(), "alice@example.org", "Alice");
        AppDriver app = openMe(alice);

        // The rows ignore a second tap within 300 ms, as a finger's double tap.
        app.tap("Appearance").tap("Dark").tap("layout_left").waitFor(400);
        // The pause before this line keeps the second row's taps outside the 300 ms window.
        app.tap("System of measurement").tap("Kilometer").tap("layout_left");
        // The appearance label is on the sheet right after confirming.
        assertTrue(app.find("Dark").isShown());

        // A new Me sheet for the same user shows both choices again, so they were stored and not
        // only held by the first screen.
        app = openMe(alice);
        assertEquals(MeActivity.class, app.current().getClass());
        assertTrue(app.find("Dark").isShown());
        assertTrue(app.find("Kilometer").isShown());
    }

    @Test
    public void hiddenAgeIsSavedWhenMeCloses() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        AppDriver app = openMe(alice);

        app.tap("See my age").tap("Hide my age").tap("layout_left");
        assertTrue(app.find("Hide my age").isShown());
        // Back closes Me, which is when the hidden age is saved; the wait gives that request time
        // to finish.
        app.back().waitFor(1000);

        assertTrue(app.current().isFinishing());
        // The backend value proves the choice was sent on close and not only shown.
        assertEquals(4, Accounts.call(server, alice, "v1/user/me", "{}").getAsJsonObject().get("showMyAge").getAsInt());
    }

    @Test
    public void hidingMyProfileWithoutProOpensThePaywall() {
        AppDriver app = openMe(Accounts.register(Backend.fresh(), "alice@example.org", "Alice"));

        // Choosing to hide the profile without Pro does not apply it but opens the paywall.
        app.tap("View my profile").tap("Hide my profile");

        assertEquals(PurchaseSubscriptionActivity.class, app.current().getClass());
        // The type extra is read with -1 as default, so a missing extra would fail the check.
        assertEquals(5, app.current().getIntent().getIntExtra("type", -1));
    }

    @Test
    public void notificationRowsShowTheirSwitchesAndAllTurnsThemOn() {
        Accounts.signIn(Accounts.register(Backend.fresh(), "alice@example.org", "Alice"));
        AppDriver app = new AppDriver().start(new Intent(AppApplication.getInstance(), NotificationSettingsActivity.class))
                .waitFor(800);

        // The click goes to the "all" row's switch layout, not to the switch.
        app.find("notification_settings_all").findViewById(R.id.item_switch_layout).performClick();

        for (String row : new String[]{"New likes", "New matches", "Messages"}) {
            // Each label sits two levels under its row, so its grandparent is the row whose
            // item_switch belongs to it.
            View line = (View) app.find(row).getParent().getParent();
            Switch toggle = line.findViewById(R.id.item_switch);
            // The row name is the failure message, so a failing assertion names the switch.
            assertTrue(row, toggle.isShown() && toggle.isChecked());
        }
        app.close();
    }

    @Test
    public void incognitoWithoutProOpensThePaywall() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Profiles.complete(server, "alice@example.org", "Alice", 1, 30);
        // Everyone may see her age and link her profile, as the privacy rows show.
        Accounts.call(server, alice, "v1/user/info/" + alice.getId(), "{\"connectbleWith\":1,\"showMyAge\":1}");
        // The session is started from this second register call for the same email.
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        // From the launcher, which loads the app config the privacy rows read.
        AppDriver app = new AppDriver().launch().waitFor(3000);
        // The Me tab and then its privacy row are opened from home, not started directly.
        Home.tap(app, "layout_tab_profile", 1000);
        Home.tap(app, "me_privacy_setting", 1000);
        assertEquals(PrivacySettingsActivity.class, app.current().getClass());
        assertTrue(app.find("Hide me").isShown());

        // The Incognito switch is found through the same label grandparent lookup as the
        // notification rows.
        View incognito = (View) app.find("Incognito").getParent().getParent();
        ((Switch) incognito.findViewById(R.id.item_switch)).performClick();
        app.waitFor(500);

        // Without Pro, turning Incognito on opens the paywall.
        assertEquals(PurchaseSubscriptionActivity.class, app.current().getClass());
        assertEquals(5, app.current().getIntent().getIntExtra("type", -1));
        app.close();
    }

    @Test
    public void privacySettingsOpenBeforeTheLinkPermissionIsChosen() {
        // A new account has never picked who may link her profile (connectbleWith 0, no label).
        Accounts.signIn(Accounts.register(Backend.fresh(), "alice@example.org", "Alice"));
        AppDriver app = new AppDriver().start(new Intent(AppApplication.getInstance(), PrivacySettingsActivity.class))
                .waitFor(800);

        // With no label chosen yet, the screen must still open and show its rows.
        assertEquals(PrivacySettingsActivity.class, app.current().getClass());
        assertTrue(app.find("Hide me").isShown());
        app.close();
    }

    @Test
    public void backOnTermsOfUseAfterThePageMovedOnGoesBackInThePage() {
        Accounts.signIn(Accounts.register(Backend.fresh(), "alice@example.org", "Alice"));
        AppDriver app = Home.open();
        Home.tap(app, "layout_tab_profile", 1000);
        Home.tap(app, "me_help_setting", 1000);
        app.tap("Terms of use").waitFor(1000);
        // The WebView is the first child put into the page container.
        WebView page = (WebView) ((ViewGroup) app.find("layout_web_container")).getChildAt(0);
        // The phone gives the screen's window focus, which loads the page; the page then moves on
        // to a part of itself, a second entry in its history.
        app.current().getWindow().getDecorView().dispatchWindowFocusChanged(true);
        // Both entries use the page's own URL, the second with a fragment, so the history can go
        // back one step.
        shadowOf(page).pushEntryToHistory(page.getUrl());
        shadowOf(page).pushEntryToHistory(page.getUrl() + "#privacy");

        // Back must go back in the page history, not finish the activity.
        app.back();

        assertEquals(WebNormalActivity.class, app.current().getClass());
        assertFalse(app.current().isFinishing());
        // The page is back on its first entry, the URL without the fragment.
        assertEquals("https://app.example/pages/terms.html", page.getUrl());
        app.close();
    }

    /** Signed in, the Me sheet as the home screen opens it. */
    private static AppDriver openMe(UserInfoResponse user) {
        Accounts.signIn(user);
        // MeActivity is started directly and given 800 ms to load.
        return new AppDriver().start(new Intent(AppApplication.getInstance(), MeActivity.class)).waitFor(800);
    }
}
