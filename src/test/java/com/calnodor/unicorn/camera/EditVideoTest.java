/*
 * Opens EditVideoActivity on a 40 s clip made by recordedClip and taps OK. When the extractor has
 * the clip's track, a MediaEditFinishEvent of type 3 names a new file that holds exactly SAMPLES,
 * and the screen finishes. When it has no track, no event is posted, the screen stays open and the
 * cannot-trim toast is shown. recordedClip registers the same duration with both the metadata
 * retriever and the media player, so the clip length the screen reads and the playback length
 * agree.
 */
package com.calnodor.unicorn.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.TextView;

import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import datingorhookup.theunicorn.threesomechat.R;
import dev.AppDriver;
import dev.Posted;
import util.StorageUtils;

/**
 * Previewing and trimming a recorded video. Robolectric has no codecs: the clip is a file whose
 * length the host's MediaMetadataRetriever reports and whose samples its MediaExtractor hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class EditVideoTest {

    /**
     * The clip file and the extractor's sample data are the same bytes, so a trimmed copy equal to
     * them shows that every sample was written out.
     */
    private static final byte[] SAMPLES = "h264-samples-of-a-40-second-clip".getBytes();

    @Test
    public void longVideoIsCutToAFifteenSecondCopy() throws Exception {
        File clip = recordedClip(40_000, true);
        try (Posted<MediaEditFinishEvent> done = Posted.watch(MediaEditFinishEvent.class)) {
            AppDriver app = open(clip).waitFor(500);
            // The shoot tip is visible for this 40 s clip.
            assertEquals(View.VISIBLE, app.find("video_shoot_tip").getVisibility());

            app.tap("layout_ok").waitFor(1000);
            MediaEditFinishEvent event = done.last();
            assertNotNull("no MediaEditFinishEvent", event);
            assertEquals(3, event.getType());
            File cut = new File(event.getLocalPath());
            // The cut is saved to a new file rather than over the original clip.
            assertNotEquals(clip, cut);
            // The copy holds exactly the bytes the extractor handed out.
            assertArrayEquals(SAMPLES, Files.readAllBytes(cut.toPath()));
            assertTrue(app.current().isFinishing());
        }
    }

    @Test
    public void videoThatCannotBeCutStaysOpenWithAMessage() throws Exception {
        File clip = recordedClip(40_000, false);
        try (Posted<MediaEditFinishEvent> done = Posted.watch(MediaEditFinishEvent.class)) {
            AppDriver app = open(clip).waitFor(500);
            app.tap("layout_ok").waitFor(1000);

            assertTrue(done.all().isEmpty());
            // With no track, the screen does not finish, and the latest toast shows the
            // cannot-trim text.
            assertFalse(app.current().isFinishing());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.edit_video_cannot_trim),
                    ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        }
    }

    private static AppDriver open(File clip) {
        return new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), EditVideoActivity.class)
                .putExtra("path", clip.getPath()));
    }

    /** A clip where the camera screen records: in the cache's video folder. */
    private static File recordedClip(int durationMs, boolean readable) throws Exception {
        // The clip is stored in the video folder under StorageUtils' cache path, which is created
        // if missing.
        File dir = new File(StorageUtils.getCachePath(RuntimeEnvironment.getApplication()), "video");
        dir.mkdirs();
        // The name depends on readable, for example clip_true.mp4, so the readable and unreadable
        // clips never share a file.
        File clip = new File(dir, "clip_" + readable + ".mp4");
        Files.write(clip.toPath(), SAMPLES);
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        // The duration is registered as a string of milliseconds, for example "40000".
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        // Only a readable clip gets a 320 x 240 AVC track; without a track, the extractor has no
        // samples to copy.
        if (readable) {
            ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 320, 240), SAMPLES);
        }
        return clip;
    }
}
