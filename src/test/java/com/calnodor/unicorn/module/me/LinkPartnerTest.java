/*
 * One test plays two phones in turn within one process. Alice's session sends the link invite, the
 * session store is cleared, and Bob's session accepts and then unlinks. Friendship is set up
 * through the backend first, so Bob can be found under the search-a-friend row. After each step
 * the screen and the backend's user records are both checked. The me helper reads a user's record
 * from v1/user/me, and text reads a TextView's string.
 */
package com.calnodor.unicorn.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;

/** Linking a partner from the Me sheet: invite a friend, the friend accepts on their phone, then unlink. */
@RunWith(RobolectricTestRunner.class)
public class LinkPartnerTest {

    @Test
    public void invitedFriendAcceptsThenUnlinks() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        // Bob sends a friend request and Alice accepts it, which makes them friends before either
        // phone opens.
        Accounts.call(server, bob, "v1/friend/request", "{\"uid\":\"" + alice.getId() + "\"}");
        Accounts.call(server, alice, "v1/friend/accept", "{\"uid\":\"" + bob.getId() + "\"}");

        AppDriver alicePhone = openMe(alice);
        // No request is pending yet on Alice's side, so the request row stays hidden.
        assertFalse(alicePhone.find("layout_link_partner_request").isShown());
        alicePhone.tap("layout_link_my_partner_profile").tap("layout_search_a_friend").waitFor(800).tap("Bob").waitFor(800);
        // Picking Bob returns to Me with his name in the partner slot and a status line while he
        // has not answered.
        assertEquals(MeActivity.class, alicePhone.current().getClass());
        assertEquals("Bob", text(alicePhone, "tv_name_partner"));
        assertTrue(alicePhone.find("tv_partner_status_info").isShown());

        // The whole store is cleared before Bob signs in, so Alice's cached state cannot show in
        // his Me sheet.
        UserSessionStore.clearAll();
        AppDriver bobPhone = openMe(bob);
        assertEquals("Alice wants to link as partners", text(bobPhone, "tv_name_link_partner_request"));
        bobPhone.tap("layout_accepted").waitFor(1000);
        assertEquals("Alice", text(bobPhone, "tv_name_partner"));
        // Bob's backend record now names Alice as partner, so the acceptance reached the server.
        assertEquals(alice.getId(), me(server, bob).getAsJsonObject("partner").get("id").getAsString());

        bobPhone.tap("layout_remove");
        Dialogs.tap("Unlink");
        bobPhone.waitFor(1000);
        // After unlinking, neither record has a partner field, so one unlink clears both sides.
        assertFalse(me(server, bob).has("partner"));
        assertFalse(me(server, alice).has("partner"));
        // The row to link a partner shows again.
        assertTrue(bobPhone.find("layout_link_my_partner_profile").isShown());
    }

    /** Signed in as user, the Me sheet as the home screen opens it. */
    private static AppDriver openMe(UserInfoResponse user) {
        Accounts.signIn(user);
        return new AppDriver().start(new Intent(AppApplication.getInstance(), MeActivity.class)).waitFor(1000);
    }

    private static JsonObject me(BackendServer server, UserInfoResponse user) {
        return Accounts.call(server, user, "v1/user/me", "{}").getAsJsonObject();
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
