/*
 * Each test reaches a VIP-only action as a signed-in member without Pro. It then checks that the
 * Pro paywall opens with the type extra for that feature: 1 for rewinding a passed profile, 7 for
 * a visitor past those allowed, and 3 for read receipts in a chat. The other members and their
 * actions are set up on the backend through Accounts before any screen starts. assertPaywall reads
 * the type from the intent of the current screen.
 */
package com.calnodor.unicorn.module.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.calnodor.unicorn.module.profile.ProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Chats;

/** The VIP-only features send a signed-in non-VIP user to the Pro paywall, each with its own type. */
@RunWith(RobolectricTestRunner.class)
public class VipGatesTest {

    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.close();
    }

    @Test
    public void rewindingAPassedProfileOpensThePaywall() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        Intent profile = new Intent(AppApplication.getInstance(), ProfileActivity.class).putExtra("parcelable_obj", bob);
        app.start(profile).waitFor(1000).tap("profile_pass").waitFor(1000);

        // The same profile is started again, so the rewind control acts on a profile Alice has
        // already passed.
        app.start(profile).waitFor(1000).tap("profile_operation_return");

        assertPaywall(1);
    }

    @Test
    public void visitorsPastTheSecondOpenThePaywall() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        for (int i = 0; i < 3; i++) {
            UserInfoResponse visitor = Accounts.register(server, "visitor" + i + "@example.org", "Visitor" + i);
            // Each of the three visitors fetches Alice's details as themselves, the call that
            // should list them among her visitors.
            Accounts.call(server, visitor, "v1/user/detail", "{\"uid\":\"" + alice.getId() + "\"}");
        }
        Accounts.signIn(alice);
        // A fresh process has no cached group; Robolectric keeps the app's static caches between tests.
        UserSessionStore.setCreateGroupStr("");
        app.start(new Intent(AppApplication.getInstance(), MainActivity.class)).waitFor(1000);
        app.tap("layout_tab_connections").waitFor(1000).tap("tv_tab_visitors").waitFor(1000);

        app.tap("Visitor1").waitFor(500);
        assertEquals(ProfileActivity.class, app.current().getClass());
        // Visitor1 still opens a profile; after going back, Visitor0 must reach the paywall
        // instead.
        app.back().tap("Visitor0");
        assertPaywall(7);
    }

    @Test
    public void readReceiptsInAChatOpenThePaywall() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        app.start(Chats.with(bob)).waitFor(500);
        app.type("edittext_group_chat_message", "Hello Bob").tap("iv_send_msg").waitFor(500);

        app.tap("Get read receipts");

        assertPaywall(3);
    }

    private void assertPaywall(int type) {
        assertEquals(PurchaseSubscriptionActivity.class, app.current().getClass());
        // With -1 as the default, a missing extra fails for each of the expected types.
        assertEquals(type, app.current().getIntent().getIntExtra("type", -1));
    }
}
