package com.calnodor.unicorn.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Drives the legacy android.hardware.Camera for the capture screens: opens the back or the front
 * camera, picks preview and picture sizes of the screen's 3:4 shape, keeps the preview turned to
 * the display, and remembers how the phone is held so a photo can be turned upright
 * ({@link #getLatestRotation()}).
 * <p>
 * When the camera hands back an empty JPEG (as an emulated camera may), the latest preview frame
 * is encoded instead, the way a camera with no still-capture path delivers a picture.
 */
public class CameraProxy {
    private static final String TAG = "CameraProxy";
    /** Preview and pictures are 3:4 (portrait), the crop the capture screens use. */
    private static final float TARGET_RATIO = 4f / 3f;
    private static final int MAX_PREVIEW_WIDTH = 1920;

    private final Activity activity;
    private final OrientationEventListener orientationListener;
    private Camera camera;
    private int cameraId = -1;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int previewWidth;
    private int previewHeight;
    /** The phone's orientation in degrees, a multiple of 90. */
    private int deviceOrientation;
    private int latestRotation;
    private byte[] lastPreviewFrame;
    private SurfaceHolder previewHolder;

    public CameraProxy(Activity activity) {
        this.activity = activity;
        orientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                deviceOrientation = ((orientation + 45) / 90 * 90) % 360;
            }
        };
    }

    /** Finds the id of the first camera facing the given way, or -1. */
    private static int findCamera(int facing) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    /**
     * Opens the camera facing the current way, if it is not open yet.
     */
    public void openCamera() {
        if (camera != null) {
            return;
        }
        cameraId = findCamera(facing);
        if (cameraId < 0) {
            Log.w(TAG, "no camera");
            return;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open camera " + cameraId, e);
            camera = null;
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        facing = info.facing;
        configure(info);
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                lastPreviewFrame = data;
            }
        });
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    private void configure(Camera.CameraInfo info) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size preview = chooseSize(parameters.getSupportedPreviewSizes(), MAX_PREVIEW_WIDTH);
            if (preview != null) {
                parameters.setPreviewSize(preview.width, preview.height);
            }
            Camera.Size picture = chooseSize(parameters.getSupportedPictureSizes(), Integer.MAX_VALUE);
            if (picture != null) {
                parameters.setPictureSize(picture.width, picture.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (size != null) {
                previewWidth = size.width;
                previewHeight = size.height;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot set parameters", e);
        }
        camera.setDisplayOrientation(displayOrientation(info));
    }

    /**
     * The supported size closest to 4:3 (sensor sizes are landscape), the largest of those within
     * maxWidth.
     */
    private static Camera.Size chooseSize(List<Camera.Size> sizes, int maxWidth) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width > maxWidth || size.height == 0) {
                continue;
            }
            float diff = Math.abs(size.width / (float) size.height - TARGET_RATIO);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    private int displayOrientation(Camera.CameraInfo info) {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Shows the preview on the given surface, opening the camera first if needed.
     */
    public void startPreview(SurfaceHolder holder) {
        previewHolder = holder;
        openCamera();
        if (camera == null) {
            return;
        }
        try {
            if (holder != null) {
                camera.setPreviewDisplay(holder);
            }
            camera.startPreview();
        } catch (Exception e) {
            // The surface may not exist yet; it is set again once it is created.
            Log.w(TAG, "cannot start preview", e);
        }
    }

    /**
     * Takes a still picture. The picture's rotation is fixed at this moment, see
     * {@link #getLatestRotation()}.
     */
    public void takePicture(final Camera.PictureCallback callback) {
        openCamera();
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            latestRotation = (info.orientation - deviceOrientation + 360) % 360;
        } else {
            latestRotation = (info.orientation + deviceOrientation) % 360;
        }
        final byte[] frame = lastPreviewFrame;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    if ((data == null || data.length == 0) && frame != null) {
                        data = previewFrameToJpeg(frame);
                    }
                    callback.onPictureTaken(data, cam);
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "takePicture failed", e);
        }
    }

    /** Encodes an NV21 preview frame of the preview size as JPEG. */
    private byte[] previewFrameToJpeg(byte[] nv21) {
        int width = previewWidth;
        int height = previewHeight;
        if (width <= 0 || height <= 0 || nv21.length < width * height * 3 / 2) {
            return nv21;
        }
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = (nv21[y * width + x] & 0xFF) - 16;
                int uvIndex = uvRow + (x & ~1);
                int v = (nv21[uvIndex] & 0xFF) - 128;
                int u = (nv21[uvIndex + 1] & 0xFF) - 128;
                int c = Math.max(0, luma) * 1192;
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }

    /**
     * Turns from the back to the front camera or back. The preview must be started again.
     */
    public void switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCamera();
    }

    public boolean isFrontCamera() {
        return facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Degrees (clockwise) to turn the last picture so it stands upright as the phone was held.
     */
    public int getLatestRotation() {
        return latestRotation;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * Lets another process user (MediaRecorder) take the camera.
     */
    public void unlockCamera() {
        if (camera != null) {
            try {
                camera.unlock();
            } catch (RuntimeException e) {
                Log.w(TAG, "unlock failed", e);
            }
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Stops the preview and frees the camera.
     */
    public void releaseCamera() {
        orientationListener.disable();
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "release failed", e);
            }
            camera = null;
        }
        lastPreviewFrame = null;
    }
}
