package com.calnodor.unicorn.camera.image.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Reads a photo for the editor from where its Uri points.
 */
public abstract class IMGDecoder {
    private final Uri uri;

    public IMGDecoder(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Decodes with the given options; with inJustDecodeBounds only the size is read.
     *
     * @return the bitmap, or null when there is none (also for a bounds-only pass)
     */
    public abstract Bitmap decode(BitmapFactory.Options options);
}
