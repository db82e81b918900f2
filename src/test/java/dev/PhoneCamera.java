package dev;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The phone's cameras for the start command and the tests that shadow with it: a back and a front
 * one, whose sensor delivers a frame to the previewing camera whenever the driver waits
 * (Robolectric's camera sends none): plain grey, or, while the system property app.cameraImage
 * names a picture file, that picture held up to the camera (read at each frame, so it can change
 * between steps).
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    private static PhoneCamera previewing;
    private static String unreadable;
    private int orientation;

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
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(getLastOpenedCameraId(), info);
        orientation = info.orientation;
    }

    /** One frame from the sensor of the camera in preview, if any. */
    static void deliverFrame() {
        if (previewing != null && previewing.isPreviewing()) {
            Camera.Size size = previewing.getParameters().getPreviewSize();
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(nv21, (byte) 128);
            String picture = System.getProperty("app.cameraImage", "");
            if (!picture.isEmpty()) {
                see(new File(picture), previewing.orientation, size.width, size.height, nv21);
            }
            previewing.invokePreviewCallback(nv21);
        }
    }

    /**
     * The picture as the sensor sees it upright in front of the phone: turned back by the sensor's
     * mounting angle, fitted into the frame on grey, as the frame's luminance (its Y plane); a file
     * that holds no picture (yet) leaves the frame grey.
     */
    private static void see(File file, int orientation, int width, int height, byte[] nv21) {
        BufferedImage picture;
        try {
            picture = ImageIO.read(file);
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null && !file.getPath().equals(unreadable)) {
            System.out.println("[camera] no picture in " + file + ": grey frames");
        }
        unreadable = picture == null ? file.getPath() : null;
        if (picture == null) {
            return;
        }
        boolean sideways = orientation % 180 != 0;
        double scale = Math.min(width / (double) (sideways ? picture.getHeight() : picture.getWidth()),
                height / (double) (sideways ? picture.getWidth() : picture.getHeight()));
        BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = frame.createGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.translate(width / 2.0, height / 2.0);
        g.rotate(Math.toRadians(-orientation));
        g.scale(scale, scale);
        g.drawImage(picture, -picture.getWidth() / 2, -picture.getHeight() / 2, null);
        g.dispose();
        System.arraycopy(((DataBufferByte) frame.getRaster().getDataBuffer()).getData(), 0, nv21, 0, width * height);
    }
}
