package com.calnodor.unicorn.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.mediaview.MediaViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.Dialogs;
import dev.Gallery;
import dev.ProfileMedia;

/** My photos and videos on Me's profile editor: add from the gallery, edit, view, reorder, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Gallery.class)
public class ProfileMediaTest {

    @Before
    public void signedOut() {
        UserSessionStore.clearAll();
    }

    @Test
    public void galleryPhotoIsTurnedStickeredUploadedAndShown() throws Exception {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "pia@example.com", "Pia"));
        AppDriver app = openProfileEdit();

        pick(app, 0, ProfileMedia.photo("given", Color.rgb(200, 150, 120)).getPath());
        app.tap("layout_rotate").tap("layout_emoji");
        RecyclerView emojis = (RecyclerView) app.find("emoji_recycler_view");
        emojis.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        emojis.layout(0, 0, 1080, 800);
        emojis.getChildAt(0).performClick();
        app.tap("layout_ok").waitFor(3000);

        JsonArray listed = ProfileMedia.listed(server);
        assertEquals(1, listed.size());
        // The 120 x 160 photo reached the backend turned a quarter.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        try (InputStream in = new URL(listed.get(0).getAsJsonObject().get("url").getAsString()).openStream()) {
            BitmapFactory.decodeStream(in, null, size);
        }
        assertEquals(160, size.outWidth);
        assertEquals(120, size.outHeight);
        assertEquals(View.VISIBLE, cell(app, 0).findViewById(id(app, "card_view")).getVisibility());
    }

    @Test
    public void galleryVideoIsUploadedWithItsThumbnailAndPlaysInTheViewer() throws Exception {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "vic@example.com", "Vic"));
        // Robolectric has no codecs: the host reports the clip's length and its default frame (which
        // it looks up at 1 us), and its player takes any source as a 3 s clip.
        File clip = new File(AppApplication.getInstance().getExternalFilesDir("Movies"), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ProfileMedia.upload(new AppDriver(), ProfileMedia.photo("face", Color.BLUE));
        AppDriver app = openProfileEdit();

        pick(app, 1, clip.getPath());
        app.tap("layout_ok").waitFor(3000);

        JsonObject video = ProfileMedia.listed(server).get(1).getAsJsonObject();
        assertEquals(3, video.get("type").getAsInt());
        assertTrue(video.has("thumbnailUrl"));
        // Me again (it loads my profile), the preview of my profile, then its photo banner.
        AppDriver me = openProfileEdit().tap("layout_preview").waitFor(1000).tap("view_page_left").waitFor(1000);
        assertEquals(MediaViewActivity.class, me.current().getClass());
        ((ViewPager) me.find("view_pager")).setCurrentItem(1);
        me.waitFor(500);
        assertTrue(((CustomVideoView) me.find("video_view")).isPlaying());
    }

    @Test
    public void photosAreReorderedByDragAndDeleted() throws Exception {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "ola@example.com", "Ola"));
        ProfileMedia.upload(new AppDriver(), ProfileMedia.photo("first", Color.BLUE));
        ProfileMedia.upload(new AppDriver(), ProfileMedia.photo("second", Color.GREEN));
        JsonArray before = ProfileMedia.listed(server);
        AppDriver app = openProfileEdit();

        // The card's long press arms dragging, but the drag helper's own long press comes first:
        // the first hold-and-drag only arms it, the second moves the first photo onto the second.
        drag(app, 0, 1);
        drag(app, 0, 1);
        JsonArray swapped = ProfileMedia.listed(server);
        assertEquals(id(before, 1), id(swapped, 0));
        cell(app, 1).findViewById(id(app, "card_view")).performClick();
        Dialogs.tap("tv_del");
        app.waitFor(1500);

        JsonArray left = ProfileMedia.listed(server);
        assertEquals(1, left.size());
        assertEquals(id(before, 1), left.get(0).getAsJsonObject().get("id").getAsString());
        // The header, the preview and its viewer read the stored profile: it holds the photo left.
        assertTrue(UserSessionStore.getUserInfoResponse().getAvatarOnlyUrl().contains(id(before, 1)));
    }

    /** Me, as the home screen opens it, then its profile row. */
    private static AppDriver openProfileEdit() {
        AppDriver app = new AppDriver().start(new Intent(AppApplication.getInstance(), MeActivity.class)).waitFor(800);
        return app.tap("layout_user").waitFor(500);
    }

    /** Taps an empty slot, chooses Photos and gives the gallery's answer. */
    private static void pick(AppDriver app, int slot, String path) {
        cell(app, slot).findViewById(id(app, "layout_content")).performClick();
        Dialogs.tap("layout_photos");
        app.waitFor(300).answer(path).waitFor(800);
    }

    /** A finger held on one cell of the photo grid past the long-press time, moved to another, lifted. */
    private static void drag(AppDriver app, int from, int to) {
        RecyclerView grid = (RecyclerView) app.find("recycler_view");
        View a = cell(app, from);
        View b = cell(app, to);
        float x = a.getLeft() + a.getWidth() / 2f;
        float y = a.getTop() + a.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        app.waitFor(ViewConfiguration.getLongPressTimeout() + 200);
        // A little past the other cell's middle, as a finger does, so the helper takes it as the
        // drop target.
        for (int i = 1; i <= 5; i++) {
            x += (b.getLeft() - a.getLeft()) * 1.1f / 5;
            y += (b.getTop() - a.getTop()) * 1.1f / 5;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            app.waitFor(100);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        app.waitFor(1000);
    }

    private static View cell(AppDriver app, int i) {
        return ((RecyclerView) app.find("recycler_view")).getChildAt(i);
    }

    private static int id(AppDriver app, String name) {
        return app.current().getResources().getIdentifier(name, "id", app.current().getPackageName());
    }

    private static String id(JsonArray medias, int i) {
        return medias.get(i).getAsJsonObject().get("id").getAsString();
    }
}
