/*
 * Decodes the photo at the path of its Uri, returning null without decoding when the Uri, its path
 * or the file is missing.
 */
package com.calnodor.unicorn.camera.image.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Decodes a photo given as a file Uri (or a bare path).
 */
public class IMGFileDecoder extends IMGDecoder {

    public IMGFileDecoder(Uri uri) {
        super(uri);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        Uri uri = getUri();
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // With inJustDecodeBounds set, this only fills the options' size fields and returns null.
        return BitmapFactory.decodeFile(path, options);
    }
}
