/*
 * Uploads a generated photo through ProfileMedia and checks the MediaUploadEvent it produces. With
 * a signed-in user, the upload succeeds and the backend lists one media of the same byte length.
 * The local media's risk score must equal the score the backend keeps. With a token the backend
 * never issued, the event reports failure for the same file path.
 */
package com.calnodor.unicorn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.MediaUploadEvent;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.ProfileMedia;

/** Profile photos: upload with the NSFW score, kept by the backend. */
@RunWith(RobolectricTestRunner.class)
public class UploadMediaTest {

    /** The app keeps the session in static fields; each test starts signed out, as after a logout. */
    @Before
    public void signedOut() {
        UserSessionStore.clearAll();
    }

    @Test
    public void uploadedPhotoIsScoredAndListedOnTheProfile() throws Exception {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "media@example.com", "Mia"));
        AppDriver app = new AppDriver();
        // A photo filled with a skin-like colour, which gets the highest NSFW score.
        File skin = ProfileMedia.photo("skin", Color.rgb(224, 172, 140));

        MediaUploadEvent event = ProfileMedia.upload(app, skin);

        assertNotNull("no MediaUploadEvent", event);
        assertTrue(event.isSuccess());
        JsonArray listed = ProfileMedia.listed(server);
        assertEquals(1, listed.size());
        // The byte length matches, so the whole file reached the backend.
        assertEquals(skin.length(), listed.get(0).getAsJsonObject().get("length").getAsLong());
        // The stand-in NSFW model scores an all-skin picture 1.0; the score travels with the media.
        MediaBean local = UserSessionStore.getValidLocalMedias().get(0);
        assertEquals(1.0f, Float.parseFloat(local.getRiskScore()), 0.001f);
        // Compared as strings, so the value the backend keeps is exactly the one the app sent.
        assertEquals(local.getRiskScore(), listed.get(0).getAsJsonObject().get("riskScore").getAsString());
    }

    @Test
    public void uploadWithoutSessionReportsFailureForTheFile() throws Exception {
        Backend.fresh();
        // Only a token is set, with no signed-in user, so the upload request is refused.
        UserSessionStore.setUserToken("token-the-server-never-issued");
        File photo = ProfileMedia.photo("lost", Color.RED);

        MediaUploadEvent event = ProfileMedia.upload(new AppDriver(), photo);

        assertNotNull("no MediaUploadEvent", event);
        assertFalse(event.isSuccess());
        // The failure event names the file by its absolute path, which tells the caller which
        // upload failed.
        assertEquals(photo.getAbsolutePath(), event.getLocalPath());
    }
}
