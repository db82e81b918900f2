/*
 * Checks that a like sent through the backend appears on the Pending tab of the friends screen,
 * and that its row opens the liked member's profile. The request is sent as Alice, who is also the
 * signed-in user, so her Pending tab lists Bob.
 */
package com.calnodor.unicorn.module.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.profile.ProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;

/** The friends screen's Pending tab: members one has liked, until they answer. */
@RunWith(RobolectricTestRunner.class)
public class PendingLikesTest {

    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.close();
    }

    @Test
    public void likedMemberWaitsInThePendingTab() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        UserInfoResponse alice = Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        // The like goes straight to the backend, not through the app, so the screen must load it
        // when it opens.
        Accounts.call(server, alice, "v1/friend/request", "{\"uid\":\"" + bob.getId() + "\"}");
        app.start(new Intent(AppApplication.getInstance(), FriendActivity.class)).waitFor(500);

        // A tap on the row's content area must open Bob's profile.
        app.tap("tv_tab_pending").waitFor(1000).tap("layout_content").waitFor(1000);

        assertEquals(ProfileActivity.class, app.current().getClass());
        assertEquals("Bob", ((TextView) app.find("profile_name")).getText().toString());
    }
}
