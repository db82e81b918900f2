package com.calnodor.unicorn.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers for the photos the camera takes: file names, turning them upright, saving them.
 */
public class ImageUtils {
    /** Time stamp used as a photo's file name. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);

    private ImageUtils() {
    }

    /**
     * Turns the bitmap clockwise by rotation degrees and, for the front camera, mirrors it so it
     * looks as the preview did.
     *
     * @param recycle recycle the source once a new bitmap was made
     * @return the new bitmap, the source when nothing changes, or null for a null source
     */
    public static Bitmap rotateBitmap(Bitmap source, int rotation, boolean mirror, boolean recycle) {
        if (source == null) {
            return null;
        }
        if (rotation % 360 == 0 && !mirror) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (recycle && result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * Writes the bitmap as a JPEG file, creating its folder.
     *
     * @return whether the file was written
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            Log.w("ImageUtils", "cannot save " + path, e);
            return false;
        }
    }
}
