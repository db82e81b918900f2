/*
 * Drives the Connections and friends screens through Home and AppDriver against a fresh backend.
 * State is seeded by calling the API directly as other accounts: group joins, profile views and
 * friend requests. Each test then reads lists by view id and checks the screen against the
 * backend's answer to a follow-up call, such as a match's team members or the friend list. The
 * last two tests page the friends list with autoLoadMore, and recreate FriendActivity through a
 * Robolectric controller to count the visible FriendsFragments.
 */
package com.calnodor.unicorn.module.main.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.module.friend.FriendAcceptedActivity;
import com.calnodor.unicorn.module.friend.FriendActivity;
import com.calnodor.unicorn.module.pay.PurchaseSubscriptionActivity;
import com.calnodor.unicorn.module.profile.ProfileActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;
import dev.Home;
import dev.Profiles;

/**
 * The Connections tab: the notifications the backend holds, answering them, the visitors' lock;
 * and the friends lists the Chats tab opens (FriendActivity): new friends, accepting, liking back,
 * my friends.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {

    @Test
    public void aJoinRequestIsListedAndAcceptingItPutsBothInOneChat() {
        BackendServer server = Backend.fresh();
        UserInfoResponse al = Profiles.complete(server, "al@example.org", "Al", 2, 30);
        UserInfoResponse bo = Profiles.complete(server, "bo@example.org", "Bo", 1, 27);
        // The create call returns JSON whose announcement_id is the group id, used below both to
        // join and to fetch the match.
        String group = Accounts.call(server, al, "v1/group/create", "{\"description\":\"Looking for a third\"}")
                .getAsJsonObject().get("announcement_id").getAsString();
        Accounts.call(server, bo, "v1/group/join", "{\"aid\":\"" + group + "\"}");
        Accounts.signIn(al);
        AppDriver app = Home.open().tap("layout_tab_connections").waitFor(1500);
        assertEquals(List.of("Bo wants to join your group"), Home.texts(app, "tv_name"));
        // The initial must be centered vertically in the avatar: twice its top plus its height
        // equals the avatar height, within 1 px. For a 48 px avatar and a 20 px letter, the top
        // must be 14.
        assertEquals(app.find("iv_avatar").getHeight(), app.find("B").getTop() * 2 + app.find("B").getHeight(), 1);

        Home.tap(app, "layout_accepted", 2000);

        assertEquals(List.of("Accepted"), Home.texts(app, "tv_state"));
        // The match endpoint, asked as the joiner, names the IM team in yxTid; both accounts must
        // be members, and others are allowed.
        JsonObject match = Accounts.call(server, bo, "v1/group/match/" + group, "{}").getAsJsonObject();
        List<String> chat = server.teamMembers(match.get("yxTid").getAsString());
        assertTrue(chat.containsAll(List.of(al.getImInfo().getImId(), bo.getImInfo().getImId())));
        app.close();
    }

    @Test
    public void visitorsPastTheSecondAreLockedForANonVip() {
        BackendServer server = Backend.fresh();
        UserInfoResponse al = Profiles.complete(server, "al@example.org", "Al", 2, 30);
        for (String name : new String[]{"Bo", "Cy", "Di"}) {
            UserInfoResponse visitor = Profiles.complete(server, name.toLowerCase() + "@example.org", name, 1, 27);
            // Fetching the profile detail as each visitor is what records the visits, in the order
            // Bo, Cy, Di.
            Accounts.call(server, visitor, "v1/user/detail", "{\"uid\":\"" + al.getId() + "\"}");
        }
        Accounts.signIn(al);
        AppDriver app = Home.open().tap("layout_tab_connections").waitFor(1000);
        View badge = Home.find(app, "tv_tab_visitors_unread_msg");
        assertEquals("3", ((TextView) badge).getText().toString());
        // The badge must sit closer to its own tab's label than to the next tab, so that it reads
        // as that tab's count.
        int toOwnTab = badge.getLeft() - Home.find(app, "tv_tab_visitors").getRight();
        int toNextTab = Home.find(app, "tv_tab_other").getLeft() - badge.getRight();
        assertTrue(toOwnTab < toNextTab);
        Home.tap(app, "tv_tab_visitors", 1500);
        // Listed newest visit first.
        assertEquals(List.of("Di", "Cy", "Bo"), Home.texts(app, "tv_name"));

        // For a non-VIP only the first two visitors open: Cy, the second, opens the profile, while
        // Bo, the third, opens the subscription screen.
        app.tap("Cy").waitFor(1000);
        assertEquals(ProfileActivity.class, app.current().getClass());
        app.back().waitFor(500).tap("Bo").waitFor(1000);
        assertEquals(PurchaseSubscriptionActivity.class, app.current().getClass());
        app.close();
    }

    @Test
    public void aLikeIsListedAsANewFriendAndAcceptingItMakesAFriend() {
        BackendServer server = Backend.fresh();
        UserInfoResponse al = Profiles.complete(server, "al@example.org", "Al", 2, 30);
        UserInfoResponse bo = Profiles.complete(server, "bo@example.org", "Bo", 1, 27);
        Accounts.call(server, bo, "v1/friend/request", "{\"uid\":\"" + al.getId() + "\"}");
        Accounts.signIn(al);
        AppDriver app = Home.open().tap("layout_tab_chats").waitFor(1000);
        Home.tap(app, "chat_friend_layout", 1500);
        // The friends list opens empty because the like has not been answered yet.
        assertEquals(List.of("No friends yet"), Home.texts(app, "tv_no_data_title"));
        app.tap("tv_tab_new_friends").waitFor(1500);
        assertEquals(List.of("Bo"), Home.texts(app, "tv_name"));

        app.tap("Bo").waitFor(1500);
        // Dialogs.tap clicks the accept view in the dialog shown over the profile.
        Dialogs.tap("tv_accept_friend");
        // Two backs return to the chats tab, so the friends screen is opened again and reloads its
        // list.
        app.waitFor(1500).back().waitFor(500).back().waitFor(500);
        Home.tap(app, "chat_friend_layout", 1500);

        assertEquals(List.of("Bo"), Home.texts(app, "item_discover_name"));
        // The backend's friend list now starts with the account that liked.
        assertEquals(bo.getId(), Accounts.call(server, al, "v1/friend/list", "{}").getAsJsonArray()
                .get(0).getAsJsonObject().get("id").getAsString());
        app.close();
    }

    @Test
    public void aLikeBackFromNewFriendsOpensTheMatchWithoutDiscoverAndTheChatIsListed() {
        BackendServer server = Backend.fresh();
        UserInfoResponse al = Profiles.complete(server, "al@example.org", "Al", 2, 30);
        UserInfoResponse bo = Profiles.complete(server, "bo@example.org", "Bo", 1, 27);
        Accounts.call(server, bo, "v1/friend/request", "{\"uid\":\"" + al.getId() + "\"}");
        Accounts.signIn(al);
        AppDriver app = Home.open().tap("layout_tab_chats").waitFor(1000);
        Home.tap(app, "chat_friend_layout", 1500);
        app.tap("tv_tab_new_friends").waitFor(1500).tap("Bo").waitFor(1500);
        // Closing the dialog leaves the profile's own like button, profile_operation_right, to be
        // tapped instead of accept.
        Dialogs.tap("iv_close");
        app.tap("profile_operation_right").waitFor(2000);

        assertEquals(FriendAcceptedActivity.class, app.current().getClass());
        assertEquals(bo.getId(), app.current().getIntent().getStringExtra("uid"));
        // An alpha of 255 means the other member's photo is drawn fully opaque.
        assertEquals(255, ((ImageView) app.find("match_other_photo")).getImageAlpha());
        // Sending the greeting template and going back twice lands on the list, where the new chat
        // must be shown.
        app.tap("layout_msg_temple_hi").waitFor(1500).back().waitFor(500).back().waitFor(1000);
        assertEquals(List.of("Bo"), Home.texts(app, "tv_name"));
        app.close();
    }

    @Test
    public void myFriendsPastTheSecondPageAreEachListedOnce() {
        BackendServer server = Backend.fresh();
        UserInfoResponse al = Accounts.register(server, "al@example.org", "Al");
        // 61 friends: one past two pages of 30, so two load-mores are needed to reach the last.
        for (int i = 0; i < 61; i++) {
            UserInfoResponse friend = Accounts.register(server, "f" + i + "@example.org", "F" + i);
            Accounts.call(server, friend, "v1/friend/request", "{\"uid\":\"" + al.getId() + "\"}");
            Accounts.call(server, al, "v1/friend/accept", "{\"uid\":\"" + friend.getId() + "\"}");
        }
        Accounts.signIn(al);
        AppDriver app = new AppDriver().start(new Intent(AppApplication.getInstance(), FriendActivity.class)).waitFor(1500);

        ((RefreshLayout) app.find("refreshLayout")).autoLoadMore();
        app.waitFor(1500);
        ((RefreshLayout) app.find("refreshLayout")).autoLoadMore();
        app.waitFor(1500);

        // Each friend listed exactly once; a page appended twice would push the count past 61.
        assertEquals(61, ((RecyclerView) app.find("recycler_view")).getAdapter().getItemCount());
        app.close();
    }

    @Test
    public void theFriendsScreenRecreatedOnARotationShowsOneList() {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "al@example.org", "Al"));
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs the work those steps posted.
        ActivityController<FriendActivity> screen = Robolectric.buildActivity(FriendActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys and rebuilds the activity with its saved state, as a configuration
        // change does.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one visible FriendsFragment; a restored one alongside a newly added one would
        // count 2.
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FriendsFragment && f.isVisible()).count());
        // Finishes the lifecycle so the activity is torn down.
        screen.pause().stop().destroy();
    }
}
