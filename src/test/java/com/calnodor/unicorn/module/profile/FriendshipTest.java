/*
 * Alice and Bob are registered on a fresh backend. Each test drives ProfileActivity, opened
 * through profileOf, as one of them, while the other side is set up directly with backend calls. A
 * like sends a friend request and closes the profile. The other member then accepts from a dialog
 * shown on opening the profile, and the backend's friend list and the chat button confirm the
 * friendship. Disconnecting from the broken-heart button empties the list and brings back the like
 * button. A like after 30 sent requests shows the no-requests dialog, and the match screen's
 * ice-breaker text must contrast with its bubble.
 */
package com.calnodor.unicorn.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.friend.FriendAcceptedActivity;
import com.calnodor.unicorn.module.main.chats.GroupChatActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog2.NoFriendRequestDialog;
import backend.BackendServer;
import dialog.AcceptFriendDialog;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;

/** Friends made and unmade on a member's profile. */
@RunWith(RobolectricTestRunner.class)
public class FriendshipTest {

    private final AppDriver app = new AppDriver();

    @After
    public void closeScreens() {
        app.close();
    }

    @Test
    public void likeThenAcceptOnTheProfileMakesFriends() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        UserInfoResponse alice = Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        app.start(profileOf(bob)).waitFor(1000).tap("profile_operation_right").waitFor(1000);
        assertTrue("the profile closes once the request is sent", app.current().isFinishing());

        Accounts.signIn(bob);
        app.start(profileOf(alice)).waitFor(1000);
        // Alice's pending request makes Bob's view of her profile open with the accept dialog.
        assertTrue(Dialogs.showing() instanceof AcceptFriendDialog);
        Dialogs.tap("tv_accept_friend");
        app.waitFor(1000);

        assertNull(Dialogs.showing());
        assertEquals(alice.getId(), friendsOf(server, bob).get(0).getAsJsonObject().get("id").getAsString());
        app.tap("profile_normal_chat_layout");
        assertEquals(GroupChatActivity.class, app.current().getClass());
    }

    @Test
    public void disconnectOnTheProfileEndsTheFriendship() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        UserInfoResponse bob = Accounts.signIn(Accounts.register(server, "bob@example.org", "Bob"));
        // The friendship is made on both sides through the backend, so only the disconnect goes
        // through the screens.
        Accounts.call(server, alice, "v1/friend/request", "{\"uid\":\"" + bob.getId() + "\"}");
        Accounts.call(server, bob, "v1/friend/accept", "{\"uid\":\"" + alice.getId() + "\"}");
        app.start(profileOf(alice)).waitFor(1000);

        app.tap("profile_break_heart");
        Dialogs.tap("Disconnect");
        app.waitFor(1000);

        assertEquals(0, friendsOf(server, bob).size());
        assertFalse(app.find("profile_break_heart").isShown());
        assertTrue(app.find("profile_operation_right").isShown());
    }

    @Test
    public void likePastTheDailyLimitOffersUnlimitedLikes() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.register(server, "alice@example.org", "Alice");
        // Thirty requests are sent through the backend, so the like on Bob's profile is the
        // thirty-first.
        for (int i = 0; i < 30; i++) {
            UserInfoResponse other = Accounts.register(server, "m" + i + "@example.org", "M" + i);
            Accounts.call(server, alice, "v1/friend/request", "{\"uid\":\"" + other.getId() + "\"}");
        }
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        Accounts.signIn(alice);
        app.start(profileOf(bob)).waitFor(1000);

        app.tap("profile_operation_right").waitFor(1000);

        assertTrue(Dialogs.showing() instanceof NoFriendRequestDialog);
        // Unlike the accepted like in the first test, the profile stays open behind the dialog.
        assertFalse(app.current().isFinishing());
    }

    static Intent profileOf(UserInfoResponse user) {
        // Puts the member under the parcelable_obj key; every test here that opens a profile
        // builds its intent this way.
        return new Intent(AppApplication.getInstance(), ProfileActivity.class).putExtra("parcelable_obj", user);
    }

    @Test
    public void matchScreenIceBreakersStandOutFromTheirBubbles() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        // As MainActivity.acceptFriendInvite opens it.
        app.start(new Intent(AppApplication.getInstance(), FriendAcceptedActivity.class).putExtra("uid", bob.getId())
                .putExtra("accept_with_gift", false)).waitFor(1500);

        TextView hello = (TextView) app.find("tv_msg_temple_hi");
        // The ice-breaker must hold text, or the contrast check below would measure an empty
        // label.
        assertFalse(hello.getText().toString().isEmpty());
        // The bubble's color is the default-state color of the GradientDrawable behind the text's
        // parent.
        int bubble = ((GradientDrawable) ((View) hello.getParent()).getBackground()).getColor().getDefaultColor();
        // Readable: far apart in lightness (white on the light grey bubble is not).
        assertTrue(Math.abs(Color.luminance(bubble) - Color.luminance(hello.getCurrentTextColor())) > 0.5f);
    }

    private static JsonArray friendsOf(BackendServer server, UserInfoResponse user) {
        // Lists the user's friends as the backend holds them, with the call made as that user.
        return Accounts.call(server, user, "v1/friend/list", "{}").getAsJsonArray();
    }
}
