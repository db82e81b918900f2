/*
 * Tests cover what follows an accepted join request. acceptedJoin builds that state only through
 * backend calls: Alice creates "Tonight", Bob joins, and Alice confirms her first notification; it
 * returns the gid of the confirm reply, which the tests pass on as the match id. Each test then
 * signs one user in, opens Chats, and drives either the match popup, started directly through
 * GroupService with that id, or the chat row named after the group. Messages are checked on both
 * sides by signing in as Alice and opening Chats again, so the order of sign-ins decides whose
 * view is read.
 */
package com.calnodor.unicorn.module.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;
import com.calnodor.unicorn.service.GroupService;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Chats;

/** An owner accepts a join: the group chat shows in the joiner's Chats; the match popup sends a first message. */
@RunWith(RobolectricTestRunner.class)
public class GroupMatchTest {

    @Test
    public void matchPopupSendsTheFirstMessageIntoTheNewGroupChat() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        String match = acceptedJoin(server, alice, bob);
        Accounts.signIn(bob);
        AppDriver app = Chats.home();

        // The popup is started by calling the service directly with the match id, and it then gets
        // a second to load and show MatchActivity.
        GroupService.startGetGroupMatchDetail(RuntimeEnvironment.getApplication(), match);
        app.waitFor(1000);
        assertEquals(MatchActivity.class, app.current().getClass());
        // The template text is read before the tap, so the later checks compare against whatever
        // the popup offered and not a fixed string.
        String first = ((TextView) app.find("tv_msg_temple_hi")).getText().toString();
        app.tap("layout_msg_temple_hi").waitFor(1000);

        assertEquals(GroupChatActivity.class, app.current().getClass());
        assertTrue(app.find(first).isShown());
        // Signing Alice in within the same process switches the session; her Chats list must show
        // the message as the latest content.
        Accounts.signIn(alice);
        AppDriver owner = Chats.home();
        assertEquals(first, ((TextView) owner.find("tv_content")).getText().toString());
        // The "Tonight" label shows that the message sits in the group chat created from the join.
        assertTrue(owner.find("Tonight").isShown());
    }

    @Test
    public void acceptedJoinPutsTheGroupChatInTheJoinersChats() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        acceptedJoin(server, alice, bob);
        Accounts.signIn(bob);
        AppDriver app = Chats.home();

        // The chat row is found by the group's description "Tonight"; the message is typed and
        // sent inside that chat.
        app.tap("Tonight").waitFor(1000).type("edittext_group_chat_message", "Hi all").tap("iv_send_msg").waitFor(300);

        assertEquals(GroupChatActivity.class, app.current().getClass());
        assertTrue(app.find("Hi all").isShown());
        Accounts.signIn(alice);
        // The owner's Chats list must carry Bob's message as the row's content.
        assertEquals("Hi all", ((TextView) Chats.home().find("tv_content")).getText().toString());
    }

    @Test
    public void matchPopupOpensAfterTheOwnerDeletedHerAccount() throws Exception {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        String match = acceptedJoin(server, alice, bob);
        // The account is deleted with a plain DELETE that carries her token header, outside the
        // app's client, while the group and the match stay behind for Bob.
        HttpURLConnection delete = (HttpURLConnection) new URL(server.baseUrl() + "v1/user/" + alice.getId()).openConnection();
        delete.setRequestMethod("DELETE");
        delete.setRequestProperty("token", alice.getToken().getToken());
        // The deletion must succeed, or the test would not cover a missing owner.
        assertEquals(200, delete.getResponseCode());
        Accounts.signIn(bob);
        AppDriver app = Chats.home();

        GroupService.startGetGroupMatchDetail(RuntimeEnvironment.getApplication(), match);
        app.waitFor(1000);

        // The popup must still open and offer its first-message template when the owner no longer
        // exists.
        assertEquals(MatchActivity.class, app.current().getClass());
        assertTrue(app.find("tv_msg_temple_hi").isShown());
    }

    /** Bob asks to join Alice's seeking group and she accepts; gives the match id. */
    private static String acceptedJoin(BackendServer server, UserInfoResponse alice, UserInfoResponse bob) {
        // The announcement_id of the new group is what Bob sends as aid to join.
        String group = Accounts.call(server, alice, "v1/group/create", "{\"description\":\"Tonight\"}")
                .getAsJsonObject().get("announcement_id").getAsString();
        Accounts.call(server, bob, "v1/group/join", "{\"aid\":\"" + group + "\"}");
        // Alice has just the one notice from Bob's join, so index 0 is that request.
        String notice = Accounts.call(server, alice, "v1/notification/list", "{}")
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // Confirming the request replies with gid, which callers use as the match id for the
        // popup.
        return Accounts.call(server, alice, "v1/notification/confirm", "{\"id\":\"" + notice + "\"}")
                .getAsJsonObject().get("gid").getAsString();
    }
}
