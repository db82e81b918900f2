/*
 * Checks the recipient's recent-chats list after messages sent from the sender's chat screen. It
 * covers the last message, the row and tab unread badges and how opening the chat clears them, the
 * friend count in the strip, and touches on a swipe-to-reveal row. The friend-count tests delete
 * the FriendBean rows from the default Realm, so any count must come from the backend fetch. The
 * swipe test feeds raw MotionEvents through the window's root view at fractions of the row width,
 * then idles the main looper.
 */
package com.calnodor.unicorn.module.main.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calnodor.unicorn.entity.realm.FriendBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.widgets.custom.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Chats;
import io.realm.Realm;

import java.time.Duration;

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
        // Two messages in the only unread chat give 2 on the row and also 2 on the chats tab.
        assertEquals("2", text(app, "tv_unread"));
        assertEquals("2", text(app, "tv_tab_chats_unread_msg"));

        app.tap("Alice").waitFor(500);
        assertEquals(GroupChatActivity.class, app.current().getClass());
        assertTrue(app.find("Hi Bob").isShown());
        app.back().waitFor(500);
        // Opening the chat reads both messages, so both badges are hidden rather than showing
        // zero.
        assertFalse(app.find("tv_unread").isShown());
        assertFalse(app.find("tv_tab_chats_unread_msg").isShown());
    }

    @Test
    public void chattingWithAFriendLeavesOneFriendInTheFriendsStrip() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        UserInfoResponse alice = Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        Accounts.call(server, bob, "v1/friend/request", "{\"uid\":\"" + alice.getId() + "\"}");
        // A request from the other account, accepted by the signed-in one, makes the friendship on
        // the backend.
        Accounts.call(server, alice, "v1/friend/accept", "{\"uid\":\"" + bob.getId() + "\"}");
        // A fresh phone stores no friends; Realm keeps the store it opened first for the whole JVM.
        Realm realm = Realm.getDefaultInstance();
        // Deletes every stored FriendBean in one transaction; the instance is closed right after.
        realm.executeTransaction(r -> r.delete(FriendBean.class));
        realm.close();
        // The home screen fetches the friend list, and so does the recent list when the chat changes it.
        AppDriver app = Chats.home();
        app.start(Chats.with(bob)).waitFor(300);
        app.type("edittext_group_chat_message", "Hi Bob").tap("iv_send_msg").waitFor(1000).back().waitFor(1000);

        // Exactly one, even though two fetches ran; a count of 2 would mean the same friend was
        // added twice.
        assertEquals("1", text(app, "chat_friend_num"));
    }

    @Test
    public void rowTappedWhileItSlidesOpenSettlesAtAnEnd() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        new AppDriver().start(Chats.with(bob)).waitFor(300)
                .type("edittext_group_chat_message", "Hi Bob").tap("iv_send_msg").waitFor(300).back();
        Accounts.signIn(bob);
        AppDriver app = Chats.home();
        SwipeMenuLayout row = (SwipeMenuLayout) app.find("layout_swipe");
        // The menu width is the total width of each visible child after the first; child 0 is
        // taken as the row content. A fully open row has scrolled by exactly this width.
        int menu = 0;
        for (int i = 1; i < row.getChildCount(); i++) {
            menu += row.getChildAt(i).getVisibility() == View.GONE ? 0 : row.getChildAt(i).getWidth();
        }

        // A slow drag left past half the menu, let go: the row slides open.
        long t = SystemClock.uptimeMillis();
        // Down at 90% of the width, then moves to 60% and 30% at 300 ms steps, up at 900 ms: a
        // drag of 60% of the row.
        touch(row, MotionEvent.ACTION_DOWN, t, 0.9f);
        touch(row, MotionEvent.ACTION_MOVE, t + 300, 0.6f);
        touch(row, MotionEvent.ACTION_MOVE, t + 600, 0.3f);
        touch(row, MotionEvent.ACTION_UP, t + 900, 0.3f);
        // A tap on the row at once, before it is fully open.
        t = SystemClock.uptimeMillis();
        // A 50 ms tap at 20% of the width.
        touch(row, MotionEvent.ACTION_DOWN, t, 0.2f);
        touch(row, MotionEvent.ACTION_UP, t + 50, 0.2f);
        // Half a second of main-looper time lets any running scroll finish before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Only closed (0) or fully open (menu) passes; a scroll in between means the tap left the
        // row stuck partway, and the message shows both values.
        assertTrue("scrolled " + row.getScrollX() + " of " + menu, row.getScrollX() == 0 || row.getScrollX() == menu);
    }

    /** A finger at a fraction of the row's width, through its window. */
    private static void touch(View row, int action, long time, float fx) {
        // Coordinates are window-relative: the row's window position plus fx times its width, at
        // half its height. Dispatching at the root view therefore reaches the row through its
        // parents. Each event uses its own time as both down and event time and is recycled after
        // dispatch.
        int[] at = new int[2];
        row.getLocationInWindow(at);
        MotionEvent event = MotionEvent.obtain(time, time, action, at[0] + row.getWidth() * fx, at[1] + row.getHeight() / 2f, 0);
        row.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void friendsPastTheFirstPageAreCountedInTheFriendsStrip() {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        // The friend list is fetched 30 to a page.
        for (int i = 1; i <= 31; i++) {
            // Each friend sends a request and the signed-in account accepts it, making 31 friends,
            // one more than a page.
            UserInfoResponse friend = Accounts.register(server, "friend" + i + "@example.org", "Friend " + i);
            Accounts.call(server, friend, "v1/friend/request", "{\"uid\":\"" + alice.getId() + "\"}");
            Accounts.call(server, alice, "v1/friend/accept", "{\"uid\":\"" + friend.getId() + "\"}");
        }
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.delete(FriendBean.class));
        realm.close();

        // The extra 1.5 s leaves time for the second page to be fetched.
        AppDriver app = Chats.home().waitFor(1500);

        // 31 can only show if the friend on the second page was counted.
        assertEquals("31", text(app, "chat_friend_num"));
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
