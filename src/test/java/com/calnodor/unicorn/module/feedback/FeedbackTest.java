/*
 * Drives the feedback form as a signed-in member, using a red photo file made on the spot as the
 * picked image. One test grants media access first, sends text plus the image, and then scans the
 * backend log for the feedback line. The other grants nothing, so the attach tap must raise a
 * permission request, and the pick continues only once that request is granted. Each test builds
 * its own backend and driver.
 */
package com.calnodor.unicorn.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import backend.BackendServer;
import dev.Accounts;
import dev.AppDriver;
import dev.Backend;
import dev.ProfileMedia;

/** The feedback form: text plus a picked image reach the backend as one feedback with an attachment. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithAnImageIsSent() throws IOException {
        BackendServer server = Backend.fresh();
        UserInfoResponse alice = Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        // Granting the media permissions up front lets the attach tap go straight to the picker,
        // unlike the second test.
        shadowOf(AppApplication.getInstance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        File screenshot = ProfileMedia.photo("bug", Color.RED);
        // The extras the support-team conversation's reply button gives (a bug report, tag 1).
        Intent reply = new Intent(AppApplication.getInstance(), FeedbackActivity.class)
                .putExtra("type", 1).putExtra("tag", 1).putExtra("root_id", 7L).putExtra("rid", 7L).putExtra("id", "7");
        AppDriver app = new AppDriver().start(reply).waitFor(500);

        // answer() hands the file path to the picker the tap opened; the attachment list must then
        // hold exactly one item.
        app.tap("layout_add_attachment").answer(screenshot.getAbsolutePath()).waitFor(1500);
        assertEquals(1, ((RecyclerView) app.find("recycler_view")).getAdapter().getItemCount());
        app.type("et_content", "The map stays grey").tap("tv_btn_text").waitFor(1000);

        assertTrue(app.current().isFinishing());
        // The loop keeps the last matching log line, so if several feedback lines appear, the
        // newest one is checked.
        String sent = null;
        for (String line : server.log()) {
            if (line.startsWith("[backend] feedback ")) {
                sent = line;
            }
        }
        assertNotNull(sent);
        assertTrue(sent, sent.contains("\"content\":\"The map stays grey\""));
        // The attachment must be a .jpg stored under u/<Alice's id>/, with a file name made of any
        // characters except quote and comma.
        assertTrue(sent, sent.matches(".*\"attachment\":\"u/" + alice.getId() + "/[^\",]+\\.jpg\".*"));
    }

    @Test
    public void attachingAsksForPhotoAccessThenPicks() throws IOException {
        BackendServer server = Backend.fresh();
        Accounts.signIn(Accounts.register(server, "alice@example.org", "Alice"));
        File screenshot = ProfileMedia.photo("bug", Color.RED);
        // No permissions are granted in this test, so the attach tap must request them rather than
        // open the picker.
        AppDriver app = new AppDriver().start(new Intent(AppApplication.getInstance(), FeedbackActivity.class)
                .putExtra("type", 1).putExtra("tag", 1)).waitFor(500);

        // This phone (API 35) shows the system dialog only for the media permissions.
        app.tap("layout_add_attachment");
        String[] asked = shadowOf(app.current()).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.toString(asked), Arrays.asList(asked).contains(Manifest.permission.READ_MEDIA_IMAGES));
        // grant() answers the pending request; after that, the same picker answer as in the first
        // test must add one item.
        app.grant().answer(screenshot.getAbsolutePath()).waitFor(1500);
        assertEquals(1, ((RecyclerView) app.find("recycler_view")).getAdapter().getItemCount());
    }
}
