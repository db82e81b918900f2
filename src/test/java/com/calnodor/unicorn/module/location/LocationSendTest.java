/*
 * Checks the chat's location picker and the location service behind it. The first test grants
 * location, gives the phone a GPS provider and a stored list of nearby places, and opens the
 * picker through the chat's permission callback. It then feeds a fix and checks the place name and
 * address from the PhoneGeocoder shadow, the listed nearby place, and the result handed back on
 * Send. The second test starts the location service twice before any fix and counts the
 * LocationEvent posts.
 */
package com.calnodor.unicorn.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.LocationChatBean;
import com.calnodor.unicorn.entity.event.LocationEvent;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;
import com.calnodor.unicorn.service.FetchLocationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Chats;
import dev.Posted;

/**
 * The location picker of a chat: the phone's fix, named by its geocoder, goes back to the chat; the
 * nearby places the last location save kept are listed below it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationSendTest.PhoneGeocoder.class)
public class LocationSendTest {

    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.close();
        // Clears the stored nearby places so a later test does not start with the Trocadero entry.
        UserSessionStore.setLastPlaceLikelihoodStr("");
    }

    @Test
    public void currentPlaceIsReturnedToTheChat() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        LocationManager gps = phoneWithGps();
        // This JSON is the stored record of nearby places that the picker lists under the current
        // place.
        UserSessionStore.setLastPlaceLikelihoodStr(
                "[{\"name\":\"Trocadero\",\"address\":\"Place du Trocadero\",\"lat\":48.8616,\"lng\":2.2893}]");
        app.start(Chats.with(bob)).waitFor(500);
        // The chat opens the picker once the system grants the location permissions it asked for.
        app.current().onRequestPermissionsResult(1, GroupChatActivity.LOCATION_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Runs the main looper so the picker started by the callback is current before it is kept
        // as picker.
        app.waitFor(500);
        Activity picker = app.current();
        // This fix is exactly the shadow's centre point, 0 km away, so the lookup returns the
        // Paris address.
        shadowOf(gps).simulateLocation(fix(48.8584, 2.2945));
        app.waitFor(1000);
        assertEquals("Paris", ((TextView) app.find("tv_cur_location")).getText().toString());
        assertFalse("the geocoder, which may wait on the network, ran on the main thread",
                PhoneGeocoder.askedOnMainThread);
        // Only the street part of the shadow's full address line is expected, both here and in the
        // returned result.
        assertEquals("5 Avenue Anatole France", ((TextView) app.find("tv_cur_address")).getText().toString());
        assertTrue(app.find("Place du Trocadero").isShown());

        app.tap("tv_send").waitFor(300);

        assertEquals(GroupChatActivity.class, app.current().getClass());
        // The picker has finished and the chat is current again, so the result is read from the
        // picker's shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        LocationChatBean sent = shadowOf(picker).getResultIntent().getParcelableExtra("address");
        // Latitude and longitude must match the simulated fix within 1e-6 degrees, not the stored
        // Trocadero coordinates.
        assertEquals(48.8584, sent.getLat(), 1e-6);
        assertEquals(2.2945, sent.getLng(), 1e-6);
        assertEquals("5 Avenue Anatole France", sent.getAddress());
    }

    /** Two starts reach one service before a fix: the first start's request is gone by then. */
    @Test
    public void aSecondLocationStartReplacesTheFirstRequest() {
        // This test needs only the permissions and GPS, with no backend or sign-in.
        LocationManager gps = phoneWithGps();
        FetchLocationService.startLocationFix(AppApplication.getInstance());
        // The start call only queues an intent; the test takes it from the application shadow to
        // drive the service by hand.
        Intent start = shadowOf(AppApplication.getInstance()).getNextStartedService();
        // handleIntent runs twice on the same intent, just as two starts would.
        Robolectric.buildIntentService(FetchLocationService.class, start).create().handleIntent().handleIntent();

        // The watcher is closed when the try block ends, so it counts only events posted inside
        // the block.
        try (Posted<LocationEvent> located = Posted.watch(LocationEvent.class)) {
            shadowOf(gps).simulateLocation(fix(48.8584, 2.2945));
            app.waitFor(1000);
            // One event means the first request was dropped; two would mean both requests answered
            // the same fix.
            assertEquals(1, located.all().size());
        }
    }

    /**
     * Grants both location permissions and turns GPS on, returning the manager so tests can feed
     * fixes through its shadow.
     */
    private static LocationManager phoneWithGps() {
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) AppApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return lm;
    }

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    /**
     * The phone's geocoder (Robolectric's names nothing): a point within 2 km of the Eiffel Tower
     * gets its street address, as a phone's reverse geocoding would; elsewhere no address. It notes
     * a lookup made on the main thread.
     */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {

        /**
         * Set as soon as any lookup runs on the main looper; the |= keeps it set through later
         * lookups.
         */
        static boolean askedOnMainThread;

        @Implementation
        protected static boolean isPresent() {
            // Reports that a geocoder is present, so code that checks first goes on to the lookup.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            askedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            List<Address> found = new ArrayList<>();
            // Flat-earth distance in km from the tower point, using 6371 km for the Earth's radius
            // and scaling the longitude gap by cos(lat). The Trocadero point (48.8616, 2.2893)
            // gives gaps of about 5.6e-5 and 6.0e-5 radians, which comes to roughly 0.52 km.
            double km = 6371 * Math.hypot(Math.toRadians(lat - 48.8584),
                    Math.toRadians(lng - 2.2945) * Math.cos(Math.toRadians(lat)));
            // A max of 0 or less returns an empty list, even at the tower itself.
            if (max > 0 && km <= 2) {
                Address a = new Address(Locale.ENGLISH);
                a.setLatitude(lat);
                a.setLongitude(lng);
                a.setAddressLine(0, "5 Avenue Anatole France, 75007 Paris, France");
                a.setLocality("Paris");
                a.setCountryName("France");
                a.setCountryCode("FR");
                found.add(a);
            }
            return found;
        }
    }
}
