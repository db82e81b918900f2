// Stand-in for io.github.devzwy.nsfw.NSFWHelper (NSFW detector, not served here). The original runs
// a TensorFlow Lite model, which needs native code; this one scores an image by the share of its
// pixels that have a skin tone.
package io.github.devzwy.nsfw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Scores images for nudity. The score is the fraction of skin-coloured pixels in the image, read
 * at up to 224 pixels on its longer side; a picture that is mostly skin scores near 1.
 */
public final class NSFWHelper {

    public static final NSFWHelper INSTANCE = new NSFWHelper();

    private static final int INPUT_SIZE = 224;

    private volatile boolean initialized;

    private NSFWHelper() {
    }

    /**
     * Gets the helper ready. An empty modelPath means the built-in model; any other path must name
     * an existing file. GPU and thread settings have no effect on this scorer.
     */
    public synchronized void initHelper(Context context, String modelPath, boolean isOpenGPU, int numThreads) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (modelPath != null && !modelPath.isEmpty() && !new File(modelPath).isFile()) {
            throw new IllegalArgumentException("model file not found: " + modelPath);
        }
        initialized = true;
    }

    /**
     * Scores the image file at the path, or returns null when the file is not a readable image.
     */
    public NSFWScoreBean getNSFWScore(String path) {
        if (!initialized) {
            throw new IllegalStateException("initHelper has not been called");
        }
        Bitmap bitmap = decode(path);
        if (bitmap == null) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int skin = 0;
            for (int pixel : pixels) {
                if (isSkin(pixel)) {
                    skin++;
                }
            }
            float nsfw = pixels.length == 0 ? 0f : skin / (float) pixels.length;
            return new NSFWScoreBean(nsfw, 1f - nsfw);
        } finally {
            bitmap.recycle();
        }
    }

    private static Bitmap decode(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= INPUT_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Skin test on one pixel: the usual RGB rule for skin in daylight, confirmed by the pixel's
     * chroma lying in the skin band of YCbCr. Transparent pixels are never skin.
     */
    private static boolean isSkin(int argb) {
        if ((argb >>> 24) < 128) {
            return false;
        }
        int r = (argb >> 16) & 0xff;
        int g = (argb >> 8) & 0xff;
        int b = argb & 0xff;
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        boolean rgb = r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
        if (!rgb) {
            return false;
        }
        double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
        double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
        return cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }
}
