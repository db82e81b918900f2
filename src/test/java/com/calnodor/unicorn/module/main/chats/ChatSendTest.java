/*
 * Runs the chat screen through AppDriver against a fresh backend per test, sending text, a gallery
 * photo and voice recordings. It checks what is drawn, the recent-chats rows of both accounts, and
 * how voice rows attach to the shared AudioPlayer singleton. Voice is recorded by feeding raw
 * touch events to the record button, which needs the audio permission granted on the Robolectric
 * application first. Reflection helpers read the private listener fields of the row view holders
 * and of the player. One test draws natively so layout sizes are real.
 */
package com.calnodor.unicorn.module.main.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.entity.event.MediaGetLocalSuccessEvent;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.player.AudioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Chats;
import dev.Posted;

/**
 * A one-to-one chat: a text, a photo from the gallery and a held-down voice recording are sent and
 * shown, then listed in both accounts' recent chats and shown to the other account.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendTest {

    @Test
    public void textPhotoAndVoiceAppearInTheChatAndReachTheOtherAccount() throws Exception {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        // The voice step below needs microphone permission, so it is granted on the application
        // before the chat activity is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppDriver app = new AppDriver().start(Chats.with(bob)).waitFor(500);

        app.type("edittext_group_chat_message", "Hello Bob").tap("iv_send_msg").waitFor(500);
        // The picker is answered with the path of the small JPEG that photo() writes to the cache
        // directory.
        app.tap("iv_chat_photos").answer(photo().getPath()).waitFor(500);
        View record = app.find("layout_record_btn");
        // Both touch events share this downTime as one gesture; the up event's time is read after
        // waitFor(2000), so the hold lasts two seconds of clock time.
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.waitFor(2000);
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        app.waitFor(1000);

        String screen = app.screen();
        // Each assertion passes the whole screen dump as its message, so a failure shows
        // everything that was drawn.
        assertTrue(screen, screen.contains("@text_group_chat_message \"Hello Bob\""));
        assertTrue(screen, screen.contains("@image_group_chat_file_thumbnail"));
        assertTrue(screen, screen.contains("@iv_play"));
        assertFalse(screen, screen.contains("@iv_warning"));
        app.back();
        // The recent row shows the last message sent, which is the voice one, as [Audio].
        assertEquals("[Audio]", text(Chats.home(), "tv_content"));

        Accounts.signIn(bob);
        AppDriver home = Chats.home();
        assertEquals("[Audio]", text(home, "tv_content"));
        // Three unread: the text, the photo and the voice message.
        assertEquals("3", text(home, "tv_unread"));
        String received = home.tap("Alice").waitFor(1000).screen();
        assertTrue(received, received.contains("\"Hello Bob\"") && received.contains("@image_group_chat_file_thumbnail")
                && received.contains("@iv_play"));
    }

    /** Closing the chat also takes its voice rows' listeners off the shared player. */
    @Test
    public void twoVoiceMessagesInARowKeepTheirOwnFiles() throws Exception {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        UserInfoResponse carol = Accounts.register(server, "carol@example.org", "Carol");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppDriver app = new AppDriver().start(Chats.with(carol)).waitFor(500);

        // Posted collects every MediaGetLocalSuccessEvent posted while the block is open; closing
        // it at the end of the try ends the watch.
        try (Posted<MediaGetLocalSuccessEvent> recorded = Posted.watch(MediaGetLocalSuccessEvent.class)) {
            app.hold("layout_record_btn", 2000).waitFor(1000);
            app.hold("layout_record_btn", 2000).waitFor(1000);

            assertEquals(2, recorded.all().size());
            // The two recordings must have different local paths; equal paths would mean the
            // second was written over the first.
            assertNotEquals(recorded.all().get(0).getLocalPath(), recorded.all().get(1).getLocalPath());
        }
        // Collected before close(), while both voice rows are still laid out in the list.
        List<Object> rowListeners = voiceRowListeners((RecyclerView) app.find("recycler_group_chat"));
        assertEquals(2, rowListeners.size());
        app.close();
        // After closing, none of those listener objects may remain in the player's list; disjoint
        // compares them with equals.
        assertTrue(Collections.disjoint(rowListeners, playerListeners()));
    }

    /** The listeners that the shown voice rows gave the shared player. */
    private static List<Object> voiceRowListeners(RecyclerView list) throws Exception {
        // Walks only the children currently laid out, not every adapter item, and keeps each field
        // named audioListener on a holder's own class; holders of other row types add nothing, and
        // inherited fields are not searched.
        List<Object> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object row = list.getChildViewHolder(list.getChildAt(i));
            for (Field field : row.getClass().getDeclaredFields()) {
                if (field.getName().equals("audioListener")) {
                    field.setAccessible(true);
                    found.add(field.get(row));
                }
            }
        }
        return found;
    }

    /**
     * Reads the private listeners field of the AudioPlayer singleton by reflection; call it after
     * close() to see the list as it stands then.
     */
    private static List<?> playerListeners() throws Exception {
        Field listeners = AudioPlayer.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return (List<?>) listeners.get(AudioPlayer.getInstance());
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /**
     * Writes a blank 64 by 64 ARGB bitmap as a quality-90 JPEG named photo.jpg in the app cache,
     * replacing any earlier file of that name, and returns it for the picker.
     */
    private static File photo() throws Exception {
        File jpg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return jpg;
    }

    /** Drawn as on a phone, where text has its real width. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageBoxAndRecordButtonLeaveTheMessagesMostOfTheScreen() {
        BackendServer server = Backend.fresh();
        UserInfoResponse bob = Accounts.register(server, "bob@example.org", "Bob");
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        AppDriver app = new AppDriver().start(Chats.with(bob)).waitFor(500);

        View box = app.find("edittext_group_chat_message");
        View root = box.getRootView();
        // The box must be wider than half the window and the message area taller than two thirds
        // of it; for a 1920 px high root, the area needs more than 1280 px.
        assertTrue(box.getWidth() > root.getWidth() / 2);
        assertTrue(app.find("layout_msg_content").getHeight() > root.getHeight() * 2 / 3);
        app.close();
    }
}
