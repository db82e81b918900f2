/*
 * Feeds chat pushes directly into MyFirebaseMessagingService by building it with a RECEIVE intent
 * and starting it, then reads the notifications it posts. The first test opens the single
 * notification's saved content intent through AppDriver and checks that MainActivity shows the
 * empty chats list. The second test sends pushes for two channels and checks that each
 * notification's intent carries its own GROUP_CHANNEL_URL. Both tests start by signing in a
 * complete profile on a fresh backend.
 */
package com.calnodor.unicorn.im.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Profiles;

/** A chat push delivered to the app: a notification whose tap opens the app on the chats tab. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void chatPushNotificationOpensTheAppOnTheChatsTab() {
        Accounts.signIn(Profiles.complete(Backend.fresh(), "alice@example.org", "Alice", 1, 30));
        UserSessionStore.profileIncomplete = false;
        UserSessionStore.setCreateGroupStr("");
        // The push carries the message text plus a JSON extra with the channel URL, the sender's
        // name and type MESG; the channel URL is what later appears in the notification's intent.
        Intent delivery = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender-1")
                .putExtra("message", "Hi Alice").putExtra("sendbird", "{\"channel\":{\"channel_url\":\"chat-1\"},"
                        + "\"sender\":{\"name\":\"Bob\"},\"custom_type\":\"\",\"type\":\"MESG\"}");
        // Calling create() and then startCommand hands the delivery intent to the service the way
        // a push arriving from the system would.
        Robolectric.buildService(MyFirebaseMessagingService.class, delivery).create().startCommand(0, 1);

        NotificationManager manager =
                (NotificationManager) AppApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // One push must produce exactly one notification.
        assertEquals(1, posted.size());
        AppDriver.presentAsPhone();
        // getSavedIntent unwraps the intent inside the notification's PendingIntent, and the 3 s
        // wait lets MainActivity settle on its tab.
        AppDriver app = new AppDriver().start(shadowOf(posted.get(0).contentIntent).getSavedIntent()).waitFor(3000);

        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.find("No chats yet").isShown());
        app.close();
    }

    @Test
    public void eachChatNotificationOpensItsOwnChat() {
        Accounts.signIn(Profiles.complete(Backend.fresh(), "alice@example.org", "Alice", 1, 30));
        for (String chat : new String[]{"chat-1", "chat-2"}) {
            Intent delivery = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender-1")
                    .putExtra("message", "Hi Alice").putExtra("sendbird", "{\"channel\":{\"channel_url\":\"" + chat
                            + "\"},\"sender\":{\"name\":\"Bob\"},\"custom_type\":\"\",\"type\":\"MESG\"}");
            Robolectric.buildService(MyFirebaseMessagingService.class, delivery).create().startCommand(0, 1);
            // Idles the main looper for one second after each push so its notification is posted
            // before the next push is sent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        NotificationManager manager =
                (NotificationManager) AppApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> opened = new HashSet<>();
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            // Collects the channel from each notification's intent; both channels must appear, so
            // neither notification points at the other's chat.
            opened.add(shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("GROUP_CHANNEL_URL"));
        }
        assertEquals(Set.of("chat-1", "chat-2"), opened);
    }
}
