package com.calnodor.unicorn.camera.image.core.util;

/**
 * Helpers for decoding photos for the editor.
 */
public final class IMGUtils {

    private IMGUtils() {
    }

    /**
     * The decoder's sample size for a wanted reduction: the largest power of two not above it,
     * at least 1 (e.g. 3 gives 2, 4 gives 4).
     */
    public static int inSampleSize(int rawSampleSize) {
        int size = 1;
        while (size * 2 <= rawSampleSize) {
            size *= 2;
        }
        return size;
    }
}
