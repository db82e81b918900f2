/*
 * Exercises group chats made from the UI and made directly on the backend. The backend creates
 * teams and returns their IM ids, and ImServer injects messages as if they were sent from another
 * device. Each test checks both the screen and server.teamMembers. Helpers map an account to its
 * IM id and link two accounts by sending a friend request each way.
 */
package com.calnodor.unicorn.module.main.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.main.MainActivity;
import com.netease.nimlib.inproc.ImServer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Chats;

/** Group chats: made from a one-to-one chat, renamed, left; the backend and the IM side agree. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Test
    public void groupChatMadeFromAOneToOneChatHoldsBothPeopleAndThePickedFriend() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        UserInfoResponse carol = Accounts.register(server, "carol@example.org", "Carol");
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        // Both links are made before sign-in, so the member picker can offer the contact tapped
        // below.
        befriend(server, alice, bob);
        befriend(server, alice, carol);
        Accounts.signIn(alice);
        AppDriver app = Chats.home();
        // Bob writes from his phone; the list takes the message and fetches Alice's friends.
        ImServer.send(im(bob), im(alice), SessionTypeEnum.P2P, MsgTypeEnum.text, "Hi Alice", null);
        app.waitFor(1000);

        app.tap("Bob").waitFor(500).tap("iv_more").waitFor(500).tap("Create group chat").waitFor(500);
        // The done button must lie wholly to the right of the title, not overlapping it.
        assertTrue(app.find("tv_done").getLeft() > app.find("tv_title").getRight());
        // The first done confirms the picked member and opens the name field; the second confirms
        // the name.
        app.tap("Carol").tap("tv_done").waitFor(300).type("et_name", "Trio").tap("tv_done").waitFor(1000);

        assertEquals(GroupChatActivity.class, app.current().getClass());
        assertEquals("Trio", ((TextView) app.find("tv_group_name")).getText().toString());
        // The new chat's team id is read from the activity's im_id extra and used for the member
        // check on the server.
        String team = app.current().getIntent().getStringExtra("im_id");
        // The order matters because list equality is ordered: creator first, then the one-to-one
        // partner, then the picked friend.
        assertEquals(Arrays.asList(im(alice), im(bob), im(carol)), server.teamMembers(team));
        app.type("edittext_group_chat_message", "Hi all").tap("iv_send_msg").waitFor(300);
        assertTrue(app.find("Hi all").isShown());
        // No warning icon means the send to the team did not fail.
        assertFalse(app.screen().contains("@iv_warning"));
    }

    @Test
    public void renamedGroupChatShowsTheNewNameHereAndToTheOthers() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        // Made on the server with the signed-in account as owner and one other member; the welcome
        // message gives the group a row in the recent list.
        String team = server.createTeam(im(alice), "Trio", Collections.singletonList(im(bob)));
        ImServer.send(im(alice), team, SessionTypeEnum.Team, MsgTypeEnum.text, "Welcome", null);
        Accounts.signIn(alice);
        AppDriver app = new AppDriver().start(Chats.group(team, "Trio")).waitFor(500);

        app.tap("iv_more").waitFor(500).tap("Chat name").waitFor(300);
        // tv_btn_text saves the new name and layout_left returns to the chat, where the header is
        // read.
        app.type("et_name", "Trio two").tap("tv_btn_text").waitFor(500).tap("layout_left").waitFor(300);

        assertEquals("Trio two", ((TextView) app.find("tv_group_name")).getText().toString());
        Accounts.signIn(bob);
        AppDriver home = Chats.home();
        assertTrue(home.find("Trio two").isShown());
        // The rename notice sits in the history; the list still shows what was said.
        assertTrue(home.tap("Trio two").waitFor(1000).find("Welcome").isShown());
    }

    @Test
    public void leavingAGroupChatTakesTheMemberOutOfItAndOffTheList() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        String team = server.createTeam(im(alice), "Trio", Collections.singletonList(im(bob)));
        ImServer.send(im(alice), team, SessionTypeEnum.Team, MsgTypeEnum.text, "Welcome", null);
        Accounts.signIn(bob);
        AppDriver app = Chats.home();

        app.tap("Trio").waitFor(500).tap("iv_more").waitFor(500).tap("Leave chat");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.waitFor(1000);

        // Only the owner remains in the team.
        assertEquals(Collections.singletonList(im(alice)), server.teamMembers(team));
        assertEquals(MainActivity.class, app.current().getClass());
        // The group was the member's only chat, so the list shows its empty state after leaving.
        assertTrue(app.find("No chats yet").isShown());
    }

    /**
     * Teams and ImServer address accounts by this IM id, not by the backend user id.
     */
    private static String im(UserInfoResponse user) {
        return user.getImInfo().getImId();
    }

    /**
     * A request each way, rather than a request and an accept.
     */
    private static void befriend(BackendServer server, UserInfoResponse a, UserInfoResponse b) {
        Accounts.call(server, a, "v1/friend/request", "{\"uid\":\"" + b.getId() + "\"}");
        Accounts.call(server, b, "v1/friend/request", "{\"uid\":\"" + a.getId() + "\"}");
    }
}
