/*
 * Checks the home screen after sign-in, using the Home helper to open it and read texts by id.
 * Each test first builds its own backend state. The states are a complete profile alone, a join
 * request on the user's group, a logout done behind the app's back, a friendship with the cached
 * name and age cleared, and the boost offer on the chats tab. Every test closes its own driver at
 * the end.
 */
package com.calnodor.unicorn.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.getstart.GetStartActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Home;
import dev.Profiles;

/** The home screen after sign-in: its five tabs and the unread badges of the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Reads the top-bar title through Home.find instead of app.find.
     */
    private static String title(AppDriver app) {
        return ((TextView) Home.find(app, "tv_top_title")).getText().toString();
    }

    @Test
    public void completeProfileStartsOnTheHomeScreenWithItsFiveTabs() {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Profiles.complete(server, "al@example.org", "Al", 2, 30));
        AppDriver app = Home.open();

        assertEquals(MainActivity.class, app.current().getClass());
        // Four tabs are checked by their labels; the fifth, profile, is checked by its layout id.
        for (String tab : new String[]{"Hunters", "Discover", "Connections", "Chats"}) {
            assertTrue(tab, app.find(tab).isShown());
        }
        assertTrue(app.find("layout_tab_profile").isShown());
        assertEquals("SEEKING", title(app));
        // A profile with no requests must show no unread badge on Connections.
        assertFalse(app.find("tv_tab_connections_unread_msg_layout").isShown());
        app.tap("layout_tab_discover").waitFor(1000);
        assertEquals("Discover", title(app));
        app.tap("layout_tab_connections").waitFor(1000);
        assertEquals("Notifications", title(app));
        app.tap("layout_tab_chats").waitFor(1000);
        // texts returns every matching text, so a one-item list means a single empty-state title
        // is shown.
        assertEquals(List.of("No chats yet"), Home.texts(app, "tv_no_data_title"));
        app.tap("layout_tab_profile").waitFor(1000);
        assertEquals(List.of("Al"), Home.texts(app, "me_name"));
        app.close();
    }

    @Test
    public void anUnreadJoinRequestShowsOnTheHuntersAndConnectionsBadges() {
        BackendServer server = Backend.fresh();
        UserInfoResponse al = Profiles.complete(server, "al@example.org", "Al", 2, 30);
        UserInfoResponse bo = Profiles.complete(server, "bo@example.org", "Bo", 1, 27);
        // The create reply returns the new group's id under the key announcement_id.
        String group = Accounts.call(server, al, "v1/group/create", "{\"description\":\"Looking for a third\"}")
                .getAsJsonObject().get("announcement_id").getAsString();
        // Bo's join is the single unread request that both badges must count as "1".
        Accounts.call(server, bo, "v1/group/join", "{\"aid\":\"" + group + "\"}");
        Accounts.signIn(al);
        AppDriver app = Home.open();

        assertTrue(app.find("tv_tab_hunters_unread_msg_layout").isShown());
        assertEquals("1", ((TextView) app.find("tv_tab_hunters_unread_msg")).getText().toString());
        assertTrue(app.find("tv_tab_connections_unread_msg_layout").isShown());
        assertEquals("1", ((TextView) app.find("tv_tab_connections_unread_msg")).getText().toString());
        app.close();
    }

    @Test
    public void aTokenRefusedOnTheHomeScreenLandsOnGetStart() {
        BackendServer server = Backend.fresh();
        UserInfoResponse al = Accounts.signIn(Profiles.complete(server, "al@example.org", "Al", 2, 30));
        AppDriver app = Home.open();
        // The logout goes through the backend, so the app still holds Al's token; the next tab tap
        // must end on GetStart.
        Accounts.call(server, al, "v1/logout", "{}");

        app.tap("layout_tab_connections").waitFor(1000);

        assertEquals(GetStartActivity.class, app.current().getClass());
        app.close();
    }

    @Test
    public void openingTheHomeScreenLoadsTheOwnProfileTheFriendsAndTheAppConfig() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bo = Accounts.register(server, "bo@example.org", "Bo");
        UserInfoResponse al = Profiles.complete(server, "al@example.org", "Al", 2, 30);
        // Bo's request followed by Al's accept makes one friend, which the chats tab must count as
        // "1".
        Accounts.call(server, bo, "v1/friend/request", "{\"uid\":\"" + al.getId() + "\"}");
        Accounts.call(server, al, "v1/friend/accept", "{\"uid\":\"" + bo.getId() + "\"}");
        // A fresh sign-up's cached reply: no name, no age yet.
        al.setName("");
        // With the name blank and age 0 in the signed-in reply, the "Al 30" shown on the hunters
        // tab can only come from the profile the home screen loads.
        al.setAge(0);
        Accounts.signIn(al);
        AppDriver app = Home.open();

        // The ice-breaker text comes from the app config loaded when the home screen opens.
        assertEquals("Hi everyone!", UserSessionStore.getAppConfig().getBreakIceMsgDict().get(0));
        app.tap("layout_tab_chats").waitFor(1000);
        assertEquals(List.of("1"), Home.texts(app, "chat_friend_num"));
        app.tap("layout_tab_hunters").waitFor(500).tap("tv_top_start_seeking_layout").waitFor(500);
        assertEquals(List.of("Al 30"), Home.texts(app, "tv_gender_and_sexual"));
        app.close();
    }

    @Test
    public void boostMyProfileOnTheChatsTabOffersTheBoostPacks() {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Profiles.complete(server, "al@example.org", "Al", 2, 30));
        AppDriver app = Home.open();

        app.tap("layout_tab_chats").waitFor(1000).tap("Boost my profile").waitFor(500);

        // The boost packs open over the home screen, so MainActivity stays current.
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals("$9.99", ((TextView) app.find("tv_pay_3_boost_price")).getText().toString());
        app.close();
    }
}
