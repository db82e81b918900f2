/*
 * Replaces Google sign-in with the GoogleSignIn shadow so that the launch screen's button signs in
 * a prepared account. The test then sends a chat message from that session and checks that the
 * message appears in both accounts' recent lists.
 */
package com.calnodor.unicorn.module.main.chats;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Chats;
import dev.GoogleSignIn;
import dev.Home;
import dev.Profiles;

/** Signed in from the start screen, with no IM login left from before, the account can chat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoogleSignIn.class)
public class FreshSignInChatTest {

    @Test
    public void aTextSentAfterGoogleSignInReachesTheOtherAccount() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Profiles.complete(server, "bob@example.org", "Bob", 2, 30);
        Profiles.complete(server, "alice@example.org", "Alice", 1, 28);
        // Tells the shadow which account the next Google sign-in returns; this has to be set
        // before the button is tapped.
        GoogleSignIn.signInAs("alice@example.org");
        AppDriver app = new AppDriver().launch().waitFor(3000).tap("Sign in with Google").waitFor(3000);
        // Landing on MainActivity confirms that sign-in finished before the chat is started from
        // the same driver.
        assertEquals(MainActivity.class, app.current().getClass());

        app.start(Chats.with(bob)).waitFor(500);
        app.type("edittext_group_chat_message", "Hello Bob").tap("iv_send_msg").waitFor(500).back();
        // The sender's own chats tab must show the text as its last message before the driver is
        // closed.
        assertEquals("Hello Bob", ((TextView) Home.find(Home.tap(app, "layout_tab_chats", 1000), "tv_content")).getText().toString());
        app.close();

        // Switching to the recipient and reading its recent row shows that the message reached the
        // other account.
        Accounts.signIn(bob);
        assertEquals("Hello Bob", ((TextView) Chats.home().find("tv_content")).getText().toString());
    }
}
