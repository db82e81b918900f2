package com.calnodor.unicorn.module.main.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Chats;
import io.realm.Realm;

/** The recent chats list of the account that was written to: last message, unread count, opening the chat. */
@RunWith(RobolectricTestRunner.class)
public class RecentChatsTest {

    @Test
    public void receivedMessagesShowInTheRecentListWithUnreadCount() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        AppDriver alice = new AppDriver().start(Chats.with(bob)).waitFor(300);
        alice.type("edittext_group_chat_message", "Hi Bob").tap("iv_send_msg").waitFor(300);
        alice.type("edittext_group_chat_message", "Are you there?").tap("iv_send_msg").waitFor(300).back();

        Accounts.signIn(bob);
        AppDriver app = Chats.home();

        assertEquals("Are you there?", text(app, "tv_content"));
        assertEquals("2", text(app, "tv_unread"));
        assertEquals("2", text(app, "tv_tab_chats_unread_msg"));

        app.tap("Alice").waitFor(500);
        assertEquals(GroupChatActivity.class, app.current().getClass());
        assertTrue(app.find("Hi Bob").isShown());
        app.back().waitFor(500);
        assertFalse(app.find("tv_unread").isShown());
        assertFalse(app.find("tv_tab_chats_unread_msg").isShown());
    }

    @Test
    public void chattingWithAFriendLeavesOneFriendInTheFriendsStrip() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        UserInfoResponse alice = Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        Accounts.call(server, bob, "v1/friend/request", "{\"uid\":\"" + alice.getId() + "\"}");
        Accounts.call(server, alice, "v1/friend/accept", "{\"uid\":\"" + bob.getId() + "\"}");
        // A fresh phone stores no friends; Realm keeps the store it opened first for the whole JVM.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.delete(FriendBean.class));
        realm.close();
        // The home screen fetches the friend list, and so does the recent list when the chat changes it.
        AppDriver app = Chats.home();
        app.start(Chats.with(bob)).waitFor(300);
        app.type("edittext_group_chat_message", "Hi Bob").tap("iv_send_msg").waitFor(1000).back().waitFor(1000);

        assertEquals("1", text(app, "chat_friend_num"));
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
