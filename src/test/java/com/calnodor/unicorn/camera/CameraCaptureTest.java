/*
 * Exercises CameraActivity's shutter through AppDriver on a phone with a back camera mounted at 90
 * degrees and a front camera at 270. A tap makes a photo for EditPhotoActivity, a long press
 * records a clip for EditVideoActivity, and verification mode uses the front camera and goes to
 * SignUpVerificationActivity. Each test calls showPreview, which fires the surface callbacks so
 * the camera opens and then pushes one NV21 frame, because the photo is built from that frame.
 * Setup also clears FileProvider's static cache so that roots from an earlier test's folders are
 * not reused.
 */
package com.calnodor.unicorn.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.SurfaceHolder;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import com.calnodor.unicorn.module.signup.SignUpVerificationActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import dev.AppDriver;

/**
 * Taking a photo, a video and the verification selfie with the legacy camera. Robolectric's camera
 * takes an empty picture; the start feeds it a preview frame, as a camera's sensor would, and the
 * screen turns that into the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {

    @Before
    public void phoneWithTwoCameras() {
        // The back sensor is mounted at 90 degrees and the front at 270; the photo test relies on
        // the 90 to expect a portrait result.
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // FileProvider caches its roots in a static map; each Robolectric test has other folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void photoTakenIsTurnedUprightAndOpensTheEditor() {
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        CameraProxy camera = showPreview(app);

        // The 1.5 s wait gives time for the frame to be written to a file and for the editor to
        // start.
        app.tap("spv_start").waitFor(1500);

        assertEquals(EditPhotoActivity.class, app.current().getClass());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile reads only the JPEG's size into outWidth and
        // outHeight and decodes no pixels.
        BitmapFactory.decodeFile(app.current().getIntent().getStringExtra("path"), size);
        // The sensor lies sideways (90 degrees): the landscape frame comes out portrait.
        assertEquals(camera.getPreviewHeight(), size.outWidth);
        assertEquals(camera.getPreviewWidth(), size.outHeight);
    }

    @Test
    public void heldShutterRecordsAVideoAndOpensTheVideoEditor() throws Exception {
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        showPreview(app);

        app.find("spv_start").performLongClick();
        // The test lets recording run for 2.5 s before it writes the clip and taps to stop.
        app.waitFor(2500);
        // Robolectric's recorder writes nothing: the start writes the clip where it records, as
        // the encoder would.
        MediaRecorder recorder = ReflectionHelpers.getField(app.current(), "mMediaRecorder");
        String clip = shadowOf(recorder).getOutputPath();
        // Writes a few bytes so that the clip file exists with content when the tap stops
        // recording.
        Files.write(Paths.get(clip), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // A tap while recording stops the clip and passes its path to the video editor.
        app.tap("spv_start");

        assertEquals(EditVideoActivity.class, app.current().getClass());
        assertEquals(clip, app.current().getIntent().getStringExtra("path"));
    }

    @Test
    public void afterAFullLengthVideoTheShutterTakesPhotosAgain() throws Exception {
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        showPreview(app);
        app.find("spv_start").performLongClick();
        MediaRecorder recorder = ReflectionHelpers.getField(app.current(), "mMediaRecorder");
        Files.write(Paths.get(shadowOf(recorder).getOutputPath()), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Held past the 15 s limit: the clip goes to the video editor by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // Gives the switch to the editor time to run once the limit has fired.
        app.waitFor(200);
        assertEquals(EditVideoActivity.class, app.current().getClass());

        // Going back from the editor returns to the camera, which needs its preview surface and a
        // frame again before the next tap.
        app.back();
        assertEquals(CameraActivity.class, app.current().getClass());
        showPreview(app);
        // A plain tap now takes a photo again, so the full-length recording left the shutter in
        // photo mode.
        app.tap("spv_start").waitFor(1500);

        assertEquals(EditPhotoActivity.class, app.current().getClass());
    }

    @Test
    public void verificationSelfieUsesTheFrontCameraAndGoesToVerificationWithThePose() {
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("is_verify", true).putExtra("gesture", 4));
        CameraProxy camera = showPreview(app);
        assertTrue(camera.isFrontCamera());

        app.tap("spv_start").waitFor(1500);

        assertEquals(SignUpVerificationActivity.class, app.current().getClass());
        Intent intent = app.current().getIntent();
        assertEquals(4, intent.getIntExtra("type", 0));
        // The saved selfie file must not be empty.
        assertTrue(new File(intent.getStringExtra("path")).length() > 0);
    }

    /** The system creates the preview surface; the sensor then delivers one frame. */
    private static CameraProxy showPreview(AppDriver app) {
        CameraSurfaceView view = (CameraSurfaceView) app.find("surfaceView");
        // Robolectric does not create the surface on its own, so each registered callback is told
        // about it here.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        CameraProxy proxy = view.getCameraProxy();
        assertNotNull("camera not opened", proxy.getCamera());
        int width = proxy.getPreviewWidth();
        int height = proxy.getPreviewHeight();
        // NV21 holds one luma byte per pixel plus half as many chroma bytes; for example, 640 x
        // 480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            // In every row, luma ramps from 60 at the left edge toward 210 at the right, following
            // 60 + 150 * x / width. Every chroma byte is 128, so the frame is a grey gradient.
            nv21[i] = (byte) (i < width * height ? 60 + (i % width) * 150 / width : 128);
        }
        // Delivers the frame to the camera's preview callback, as a live preview would.
        shadowOf(proxy.getCamera()).invokePreviewCallback(nv21);
        return proxy;
    }

    private static Camera.CameraInfo info(int facing, int orientation) {
        // Builds the CameraInfo that ShadowCamera.addCameraInfo registers for a camera ID.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }
}
