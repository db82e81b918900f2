/*
 * Checks unblocking from the block list end to end. The backend records Bob blocking Alice, and
 * the list screen shows her. A tap opens her profile, where the unblock is done, and going back
 * must show the emptied list. The result is then confirmed twice more: in the backend's own list,
 * and by Alice sending Bob a chat message that gets no failure mark.
 */
package com.calnodor.unicorn.module.block_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Chats;

/** The block list: a blocked member is listed, opened and unblocked, and can write again. */
@RunWith(RobolectricTestRunner.class)
public class BlockListTest {

    /**
     * JUnit builds a new test instance, and so a new driver, for each test; closeScreens shuts
     * whatever that driver opened.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.close();
    }

    @Test
    public void memberUnblockedFromTheListLeavesItAndCanWriteAgain() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        UserInfoResponse bob = Accounts.signIn(Accounts.register(server, "bob@example.org", "Bob"));
        // Bob is the blocker and Alice is the blocked member, so the list opened below belongs to
        // Bob's session.
        Accounts.call(server, bob, "v1/block/add", "{\"uid\":\"" + alice.getId() + "\"}");
        app.start(new Intent(AppApplication.getInstance(), BlockListActivity.class)).waitFor(1000);

        // back() returns from her profile to the list, which must then have refreshed to its empty
        // state.
        app.tap("Alice").waitFor(1000).tap("profile_operation_unblock").waitFor(1000).back().waitFor(500);

        assertEquals(BlockListActivity.class, app.current().getClass());
        assertTrue(app.find("No blocked members").isShown());
        assertEquals(0, Accounts.call(server, bob, "v1/block/list", "{}").getAsJsonArray().size());
        // Signing in as Alice switches the app's session to her before she opens the chat with
        // Bob.
        Accounts.signIn(alice);
        app.start(Chats.with(bob)).waitFor(500);
        app.type("edittext_group_chat_message", "Hi again").tap("iv_send_msg").waitFor(500);
        assertFalse("the message is delivered", app.screen().contains("@iv_warning"));
    }
}
