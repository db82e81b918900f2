/*
 * Each test starts from the same setup, run before it: a fresh backend, a reset Play Store, a
 * newly registered user signed in, and the paywall opened from Me's Pro row. One test reads the
 * three plan prices and runs a checkout the store leaves unpaid. That checkout must close the
 * loading dialog and keep the paywall open with no purchase recorded. The other has the store pay
 * the next checkout and marks its token paid on the backend. After Me refreshes the user, the Pro
 * row leads to the member's own Pro screen instead.
 */
package com.calnodor.unicorn.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.PlayStore;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;

/** The Pro paywall, opened from Me by a signed-in non-VIP user: the plans, an unpaid and a paid checkout. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private final AppDriver app = new AppDriver();
    private BackendServer server;

    @Before
    public void signInAndOpenThePaywallFromMe() {
        server = Backend.fresh();
        // The store is reached through a shared get(), so it is reset before each test starts.
        PlayStore.get().reset();
        Accounts.signIn(Accounts.register(server, "payer@example.org", "Payer"));
        // A fresh process has no cached group; Robolectric keeps the app's static caches between tests.
        UserSessionStore.setCreateGroupStr("");
        app.start(new Intent(AppApplication.getInstance(), MainActivity.class)).waitFor(1000);
        app.tap("layout_tab_profile").waitFor(500).tap("me_yolo_pro_layout").waitFor(500);
        assertEquals(PurchaseSubscriptionActivity.class, app.current().getClass());
    }

    @After
    public void closeScreens() {
        app.close();
    }

    @Test
    public void paywallShowsThePlansAndAnUnpaidCheckoutEndsTheLoading() {
        assertEquals("$29.99", text("tv_1_month_price"));
        assertEquals("$59.99", text("tv_3_month_price"));
        assertEquals("$179.99", text("tv_12_month_price"));
        // 179.99 / 12 is 14.999…, so the expected $14.99 keeps whole cents rather than rounding up
        // to $15.00.
        assertEquals("$14.99/mo", text("tv_12_month_price_per_month"));

        app.tap("tv_continue");
        // Taken right after the tap, before any wait, so this is the loading dialog the checkout
        // opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        app.waitFor(2000);

        assertFalse(loading.isShowing());
        assertEquals(PurchaseSubscriptionActivity.class, app.current().getClass());
        assertTrue(PlayStore.get().getPurchases().isEmpty());
    }

    @Test
    public void paidCheckoutIsUploadedAndTheBackendThenReportsVip() {
        PlayStore.get().payNextCheckout();
        app.tap("layout_12_month").tap("tv_continue").waitFor(3000);
        assertEquals(MainActivity.class, app.current().getClass());
        // markPaid must return true for the token of the store's first purchase, which ties the
        // app's checkout to the backend's record.
        assertTrue(server.markPaid(PlayStore.get().getPurchases().get(0).getPurchaseToken()));

        // The next user-info fetch (Me shown again, after its 5 s throttle) brings the VIP state.
        app.tap("layout_tab_chats").waitFor(5500).tap("layout_tab_profile").waitFor(1500);
        app.tap("me_yolo_pro_layout").waitFor(500);
        assertEquals(MyZeverProActivity.class, app.current().getClass());
        assertEquals("Unicorn Pro", text("tv_month"));
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
