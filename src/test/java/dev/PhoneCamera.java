package dev;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

/**
 * The phone's cameras for the start command: a back and a front one, whose sensor delivers a plain
 * grey frame to the previewing camera whenever the driver waits (Robolectric's camera sends none).
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    private static PhoneCamera previewing;

    /** A back camera mounted at 90 degrees and a front one at 270, as on a phone. */
    static void install() {
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, info(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, info(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
    }

    private static Camera.CameraInfo info(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        previewing = this;
    }

    /** One frame from the sensor of the camera in preview, if any. */
    static void deliverFrame() {
        if (previewing != null && previewing.isPreviewing()) {
            Camera.Size size = previewing.getParameters().getPreviewSize();
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(nv21, (byte) 128);
            previewing.invokePreviewCallback(nv21);
        }
    }
}
