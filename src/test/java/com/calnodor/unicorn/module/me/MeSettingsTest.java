package com.calnodor.unicorn.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;

/** The Me sheet's setting rows: appearance, distance unit and who can see my age or profile. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {

    @Test
    public void appearanceAndUnitAreShownAgainNextTime() {
        UserInfoResponse alice = Accounts.register(Backend.fresh(), "alice@example.org", "Alice");
        AppDriver app = openMe(alice);

        // The rows ignore a second tap within 300 ms, as a finger's double tap.
        app.tap("Appearance").tap("Dark").tap("layout_left").waitFor(400);
        app.tap("System of measurement").tap("Kilometer").tap("layout_left");
        assertTrue(app.find("Dark").isShown());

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
        app.back().waitFor(1000);

        assertTrue(app.current().isFinishing());
        assertEquals(4, Accounts.call(server, alice, "v1/user/me", "{}").getAsJsonObject().get("showMyAge").getAsInt());
    }

    @Test
    public void hidingMyProfileWithoutProOpensThePaywall() {
        AppDriver app = openMe(Accounts.register(Backend.fresh(), "alice@example.org", "Alice"));

        app.tap("View my profile").tap("Hide my profile");

        assertEquals(PurchaseSubscriptionActivity.class, app.current().getClass());
        assertEquals(5, app.current().getIntent().getIntExtra("type", -1));
    }

    /** Signed in, the Me sheet as the home screen opens it. */
    private static AppDriver openMe(UserInfoResponse user) {
        Accounts.signIn(user);
        return new AppDriver().start(new Intent(AppApplication.getInstance(), MeActivity.class)).waitFor(800);
    }
}
