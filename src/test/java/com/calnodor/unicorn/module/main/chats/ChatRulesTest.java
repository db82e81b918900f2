/*
 * Drives the one-to-one chat screen through AppDriver against a fresh backend per test. Accounts
 * are registered on the server, one is signed in, and the chat is started with the other. The
 * first test has the recipient block the sender on the server before the chat opens, then checks
 * the failure warning shown on send. The second makes the sender a subscriber, has the recipient
 * open the chat to read the message, then reopens the chat as the sender to check the read mark.
 */
package com.calnodor.unicorn.module.main.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.calnodor.unicorn.entity.response.UserInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import datingorhookup.theunicorn.threesomechat.R;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Chats;

/** What a chat message depends on: not being blocked, and read receipts only for VIP. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {

    @Test
    public void messageToSomeoneWhoBlockedYouFailsWithANotice() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        // The recipient makes the block through the backend before the sender's chat screen
        // exists, so the send below is the first thing to meet it.
        Accounts.call(server, bob, "v1/block/add", "{\"uid\":\"" + alice.getId() + "\"}");
        Accounts.signIn(alice);
        AppDriver app = new AppDriver().start(Chats.with(bob)).waitFor(300);

        app.type("edittext_group_chat_message", "Hello Bob").tap("iv_send_msg").waitFor(500);

        assertTrue(app.find("iv_warning").isShown());
        assertTrue(app.find("Message delivery failed because this member has disconnected from you").isShown());
    }

    @Test
    public void vipSenderSeesTheReadMarkWithoutThePaywallPrompt() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        // The token is marked paid on the server first, so the subscription call that carries it
        // can succeed.
        server.markPaid("pro-token");
        Accounts.call(server, alice, "v1/iap/subscription", "{\"purchaseToken\":\"pro-token\",\"subscriptionId\":\"zeverpro\"}");
        // Reassigns the sender's response with one fetched after the subscription call, so sign-in
        // uses post-purchase account info rather than the response from before.
        alice = Accounts.register(server, "alice@example.org", "Alice");
        Accounts.signIn(alice);
        new AppDriver().start(Chats.with(bob)).waitFor(300)
                .type("edittext_group_chat_message", "Hello Bob").tap("iv_send_msg").waitFor(300).back();
        Accounts.signIn(bob);
        // Opening the chat as the recipient is the step that reads the sender's message before the
        // sender looks again.
        new AppDriver().start(Chats.with(alice)).waitFor(500).back();

        Accounts.signIn(alice);
        AppDriver app = new AppDriver().start(Chats.with(bob)).waitFor(500);

        assertFalse(app.screen().contains("Get read receipts"));
        ImageView mark = (ImageView) app.find("iv_read_receipt");
        // The mark is identified by the resource id that Robolectric's drawable shadow records, so
        // a different check icon fails even though an image is shown.
        assertEquals(R.drawable.ic_double_check_2, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }
}
