/*
 * Collects image paths through chained calls and does all the work on the calling thread when get
 * is called. Each path is decoded at a reduced size, scaled so its longer side fits 1920 px, and
 * written as a new JPEG, unless it is small or cannot be decoded. Every call to get processes all
 * loaded paths again and writes new files, because each output name carries the current time. One
 * IOException stops get and discards the results gathered so far.
 */
package com.calnodor.unicorn.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.StorageUtils;

/**
 * Shrinks images before upload: MediaCompressor.with(context).load(path).threshold(kb).get().
 * Images larger than the threshold are downsampled so the longer side is at most 1920 px and
 * saved as JPEG (quality 75) in the "compress" cache directory; smaller images and anything that
 * is not a decodable image (videos, audio) are returned unchanged.
 */
public class MediaCompressor {

    private static final int MAX_SIDE_PX = 1920;
    private static final int JPEG_QUALITY = 75;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    /**
     * The default when threshold is never called is 100 KB.
     */
    private int thresholdKb = 100;

    private MediaCompressor(Context context) {
        // Keeps the application context when there is one, so the compressor does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static MediaCompressor with(Context context) {
        return new MediaCompressor(context);
    }

    public MediaCompressor load(String path) {
        // Empty paths are dropped here, so they get no entry in the list that get returns.
        if (!TextUtils.isEmpty(path)) {
            paths.add(path);
        }
        return this;
    }

    /**
     * Files up to this size in kilobytes are left as they are.
     */
    public MediaCompressor threshold(int kb) {
        thresholdKb = kb;
        return this;
    }

    /**
     * One result per loaded path, in load order.
     */
    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (String path : paths) {
            results.add(compress(new File(path)));
        }
        return results;
    }

    private File compress(File source) throws IOException {
        // Missing files, directories and files at or under the threshold come back as they are.
        // With 100 KB, a file of 102400 bytes stays, and one of 102401 bytes is processed. The
        // 1024L keeps the product in long arithmetic.
        if (!source.isFile() || source.length() <= thresholdKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the dimensions. Data that is not an image leaves them at zero or below, so
        // the next check returns the source.
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        int sampleSize = 1;
        // Doubles the sample size while half the current reduced side still reaches 1920. For a
        // 4000 x 3000 image, 4000/2 = 2000 is at least 1920, so the size becomes 2. Then 4000/4 =
        // 1000 is below 1920, so the loop stops and the image decodes near 2000 x 1500.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE_PX) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return source;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Exact fit after sampling. Continuing the example, the longer side of 2000 gives a scale
        // of 0.96 and a result of 1920 x 1440. A 3000 px image keeps a sample size of 1 and is
        // scaled by 0.64.
        if (longer > MAX_SIDE_PX) {
            float scale = MAX_SIDE_PX / (float) longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // The scaled result may be the very same bitmap. Recycling it in that case would free
            // the image that is about to be written.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File target = new File(StorageUtils.getOrCreateDir(context, "compress"),
                System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            // The stream is closed and the bitmap is freed even when writing throws. The
            // IOException then passes up through get.
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
