/*
 * Opens the Discover filters as the Discover tab would, with the cached filter cleared, and turns
 * on travel mode. A Pro user searches a city, picks it and saves. The filters screen then shows
 * the city, the backend's Discover filter holds it switched on, and the group filter has no travel
 * entry. A user without Pro is sent to the subscription page with type 8 instead.
 */
package com.calnodor.unicorn.module.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.filter.FilterActivity;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;

/** Travel mode from the Discover filters: a searched place becomes the Discover location; Pro only. */
@RunWith(RobolectricTestRunner.class)
public class TravelModeTest {

    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.close();
    }

    @Test
    public void searchedCityBecomesTheDiscoverDestination() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.signIn(vip(server));
        // Taps the travel item, then the button on the travel page, to reach the city search.
        app.start(filters()).waitFor(500).tap("cil_travel").waitFor(300).tap("tv_btn_text").waitFor(300);
        // The long waits cover the search results and the place lookup after the city is picked.
        app.type("et_search", "Lisbon").waitFor(1500).tap("tv_location_city").waitFor(3500);
        app.tap("layout_save").waitFor(1000);

        assertEquals(FilterActivity.class, app.current().getClass());
        assertTrue(app.find("Lisbon").isShown());
        // Reads travel.value from the Discover filter as the backend saved it.
        JsonObject travel = Accounts.call(server, alice, "v1/filter/discover", "{}").getAsJsonObject()
                .getAsJsonObject("travel").getAsJsonObject("value");
        assertEquals("Lisbon", travel.get("city").getAsString());
        assertEquals(1, travel.get("turnOn").getAsInt());
        assertFalse("the seeking filter keeps home", Accounts.call(server, alice, "v1/filter/group", "{}")
                .getAsJsonObject().has("travel"));
    }

    @Test
    public void travelModeOfANonVipOpensThePaywall() {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        app.start(filters()).waitFor(500).tap("cil_travel").waitFor(300);

        app.tap("tv_btn_text");

        assertEquals(PurchaseSubscriptionActivity.class, app.current().getClass());
        // The paywall gets int extra type 8; the -1 is only the default returned if the extra is
        // missing.
        assertEquals(8, app.current().getIntent().getIntExtra("type", -1));
    }

    /** The Discover filters, as the Discover tab opens them. */
    private static Intent filters() {
        // A fresh process has no cached filter; Robolectric keeps the app's static caches between tests.
        UserSessionStore.setFilterDiscoverStr("");
        // is_from_discover is the extra that separates this from the group filter, which must stay
        // without travel.
        return new Intent(AppApplication.getInstance(), FilterActivity.class).putExtra("is_from_discover", true);
    }

    /** Alice with a paid Pro subscription, as signing in again gives her. */
    private static UserInfoResponse vip(BackendServer server) {
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        // The purchase token is marked paid before it is posted, so the subscription call is
        // accepted.
        server.markPaid("pro-token");
        Accounts.call(server, alice, "v1/iap/subscription", "{\"purchaseToken\":\"pro-token\",\"subscriptionId\":\"zeverpro\"}");
        // Registering again with the same e-mail gives a new login reply with the Pro status, so
        // that reply is returned instead of the first.
        return Accounts.register(server, "alice@example.org", "Alice");
    }
}
