/*
 * Uploads media to a newly registered account through ProfileMedia, then opens PhotoViewerActivity
 * on an item from UserSessionStore's local media list. A video opens in the CustomVideoView and
 * plays, with delete hidden. With is_edit set, delete is visible and removes the chosen photo,
 * leaving only the other on the server. The session is cleared before every test, so the local
 * media list holds only that test's uploads.
 */
package com.calnodor.unicorn.im.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.ProfileMedia;

/** The full-screen viewer of one's own photo, with delete. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

    @Before
    public void signedOut() {
        UserSessionStore.clearAll();
    }

    @Test
    public void ownUploadedVideoPlaysInTheViewer() throws Exception {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "clip@example.com", "Cleo"));
        AppDriver app = new AppDriver();
        // The upload must succeed, and the server must list it as type 3 with a thumbnail URL.
        assertTrue(ProfileMedia.upload(app, ProfileMedia.video("clip")).isSuccess());
        JsonObject listed = ProfileMedia.listed(server).get(0).getAsJsonObject();
        assertEquals(3, listed.get("type").getAsInt());
        assertTrue(listed.has("thumbnailUrl"));
        // Robolectric has no decoder: its player takes any source as a 3 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));

        app.start(new Intent(AppApplication.getInstance(), PhotoViewerActivity.class)
                .putExtra("parcelable_obj", UserSessionStore.getValidLocalMedias().get(0))).waitFor(500);

        CustomVideoView video = (CustomVideoView) app.find("video_view");
        assertEquals(View.VISIBLE, video.getVisibility());
        // After 500 ms the player is playing, and the delete control stays gone.
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, app.find("layout_del").getVisibility());
    }

    @Test
    public void deletingOwnPhotoInTheViewerRemovesItFromTheProfile() throws Exception {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "viewer@example.com", "Vera"));
        AppDriver app = new AppDriver();
        ProfileMedia.upload(app, ProfileMedia.photo("keep", Color.BLUE));
        ProfileMedia.upload(app, ProfileMedia.photo("drop", Color.GREEN));
        JsonArray before = ProfileMedia.listed(server);
        // The second stored media item is the one the viewer deletes below.
        MediaBean drop = UserSessionStore.getValidLocalMedias().get(1);

        app.start(new Intent(AppApplication.getInstance(), PhotoViewerActivity.class)
                .putExtra("is_edit", true).putExtra("parcelable_obj", drop));
        assertEquals(View.VISIBLE, app.find("layout_del").getVisibility());
        // The delete is given 1.5 s, after which the viewer must be finishing.
        app.tap("layout_del").waitFor(1500);

        assertTrue(app.current().isFinishing());
        JsonArray after = ProfileMedia.listed(server);
        assertEquals(1, after.size());
        // The one item left on the server has the ID of the first item listed before the delete.
        assertEquals(before.get(0).getAsJsonObject().get("id"), after.get(0).getAsJsonObject().get("id"));
    }
}
