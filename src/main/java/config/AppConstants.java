/*
 * Shared constants: the name a group chat starts with, a base directory on external storage
 * computed once when the interface initializes, and fixed int arrays.
 */
package config;

import android.os.Environment;

import java.io.File;

public interface AppConstants {
    /** The name a group chat carries until one of its members names it. */
    String NOT_SET_NAME = "NOT_SET";

    String BASE_PATH = buildBasePath();

    private static String buildBasePath() {
        // External storage root, then a fixed folder name, ending in a separator so file names can
        // be appended directly.
        String str = Environment.getExternalStorageDirectory().getPath() + File.separator + "com.calnodor.unicorn" + File.separator;

        return str;
    }

    public static final int[] SIZE_LEVELS_FULL = new int[]{1, 2, 4};
    public static final int[] SIZE_LEVELS_HALF = new int[]{32, 16, 8};
    public static final int[] PAIR_SMALL = new int[]{4, 2};
    public static final int[] PAIR_LARGE = new int[]{8, 16};
    public static final int[] PAIR_TOP = new int[]{32, 16};
    public static final int[] PAIR_BASE = new int[]{1, 2};
    public static final int[] QUAD_WIDE = new int[]{32, 4, 16, 2};
    public static final int[] QUAD_NARROW = new int[]{1, 8, 16, 2};
}
