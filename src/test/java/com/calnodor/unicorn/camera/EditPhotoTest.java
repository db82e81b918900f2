/*
 * Opens EditPhotoActivity on a JPEG made by jpeg() and checks two outcomes. After one quarter turn
 * and one emoji, saving posts a MediaEditFinishEvent of type 1 with the turned image, and the
 * screen closes. With a missing file, the screen finishes at once and posts nothing. Each Posted
 * watcher opens before the activity starts and closes through try-with-resources, so it collects
 * only this test's events.
 */
package com.calnodor.unicorn.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calnodor.unicorn.camera.image.view.IMGView;
import com.calnodor.unicorn.entity.event.MediaEditFinishEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import dev.AppDriver;
import dev.Posted;

/** Editing a photo: turn it, put an emoji on it, save. */
@RunWith(RobolectricTestRunner.class)
public class EditPhotoTest {

    @Test
    public void rotatedPhotoWithStickerIsSavedAndReported() throws IOException {
        File photo = jpeg(400, 300);
        try (Posted<MediaEditFinishEvent> done = Posted.watch(MediaEditFinishEvent.class)) {
            AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(),
                    EditPhotoActivity.class).putExtra("path", photo.getPath()));
            IMGView canvas = (IMGView) app.find("image_canvas");

            // One rotate tap turns the canvas by 90 degrees, and the 500 ms wait lets the turn
            // finish.
            app.tap("layout_rotate").waitFor(500);
            assertEquals(90f, canvas.getCurRotate(), 0f);

            app.tap("layout_emoji");
            RecyclerView emojis = (RecyclerView) app.find("emoji_recycler_view");
            // The emoji list is measured and laid out by hand so that RecyclerView creates its
            // child views; before layout, getChildAt(0) has nothing to click.
            emojis.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            emojis.layout(0, 0, 1080, 800);
            emojis.getChildAt(0).performClick();
            // The chosen emoji is added to the canvas as its single child view.
            assertEquals(1, ((ViewGroup) canvas).getChildCount());

            // Saving is given up to 2.5 s before the last event is read.
            app.tap("layout_ok").waitFor(2500);
            MediaEditFinishEvent event = done.last();
            assertNotNull("no MediaEditFinishEvent", event);
            assertEquals(1, event.getType());
            BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(event.getLocalPath(), size);
            // Turned a quarter: the 400 x 300 photo comes back upright, 300 x 400.
            assertEquals(300, size.outWidth);
            assertEquals(400, size.outHeight);
            // Either no screen is current any more or the editor is finishing.
            assertTrue(app.current() == null || app.current().isFinishing());
        }
    }

    @Test
    public void photoThatIsGoneClosesTheEditorWithoutResult() {
        // Nothing is ever written to this path, so it names a photo that does not exist.
        File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "deleted_meanwhile.jpg");
        try (Posted<MediaEditFinishEvent> done = Posted.watch(MediaEditFinishEvent.class)) {
            AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(),
                    EditPhotoActivity.class).putExtra("path", gone.getPath()));

            // The editor is already finishing after start, and the watcher has seen no event.
            assertTrue(app.current().isFinishing());
            assertTrue(done.all().isEmpty());
        }
    }

    static File jpeg(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap is filled with one solid color, because only the file's pixel size matters to
        // the tests.
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        // The file name carries the size, for example given_400x300.jpg, and the image is saved as
        // a JPEG at quality 90.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "given_" + width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
