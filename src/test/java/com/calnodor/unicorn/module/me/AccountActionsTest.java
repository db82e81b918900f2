/*
 * Tests sign-out and account deletion from the Me sheet. openMe signs a user in and starts
 * MeActivity directly. After each confirmation dialog the app must land on GetStart. Sign-out is
 * checked in two places: on the device, where the token is emptied, and on the server, where the
 * old token is refused. The retry test stops the backend and then starts it again between two
 * attempts, so the first attempt must leave the user on Me.
 */
package com.calnodor.unicorn.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.getstart.GetStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;

/** Signing out and deleting the account from the Me sheet: both end on GetStart. */
@RunWith(RobolectricTestRunner.class)
public class AccountActionsTest {

    @Test
    public void signOutEndsTheSession() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        AppDriver app = openMe(alice);

        app.tap("Sign out");
        // The confirmation dialog is answered through Dialogs, not through the driver.
        Dialogs.tap("Yes");
        app.waitFor(3000);

        assertEquals(GetStartActivity.class, app.current().getClass());
        assertTrue(UserSessionStore.getUserToken().isEmpty());
        // A call with the old session now throws IllegalStateException, which shows the server
        // dropped the token and not just the app.
        assertThrows(IllegalStateException.class, () -> Accounts.call(server, alice, "v1/user/me", "{}"));
    }

    @Test
    public void signOutGoesThroughWhenTriedAgainAfterAFailure() throws IOException {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        AppDriver app = openMe(alice);

        // With the backend stopped, the first attempt fails and must leave the user on Me; the
        // same dialog is then used again.
        server.stop();
        app.tap("Sign out");
        Dialogs.tap("Yes");
        app.waitFor(1000);
        assertEquals(MeActivity.class, app.current().getClass());

        // The backend restarts in the same server object, so the second attempt reaches it with
        // the session still in place.
        server.start();
        app.tap("Sign out");
        Dialogs.tap("Yes");
        app.waitFor(3000);

        assertEquals(GetStartActivity.class, app.current().getClass());
        assertTrue(UserSessionStore.getUserToken().isEmpty());
    }

    @Test
    public void deletedAccountIsGoneAndTheAppIsAtGetStart() {
        BackendServer server = Backend.fresh();
        AppDriver app = openMe(Accounts.register(server, "alice@example.org", "Alice"));

        // "Delete account" opens a page where tv_delete_account asks for the deletion, and a
        // dialog then confirms it.
        app.tap("Delete account").waitFor(300).tap("tv_delete_account");
        Dialogs.tap("Delete my account");
        app.waitFor(1000);

        assertEquals(GetStartActivity.class, app.current().getClass());
        // The backend no longer knows the email, so the account itself was removed and the app did
        // not just sign out.
        assertNull(server.accountIdOfEmail("alice@example.org"));
    }

    /** Signed in, the Me sheet as the home screen opens it. */
    private static AppDriver openMe(UserInfoResponse user) {
        Accounts.signIn(user);
        // MeActivity is started directly and given 800 ms to load.
        return new AppDriver().start(new Intent(AppApplication.getInstance(), MeActivity.class)).waitFor(800);
    }
}
