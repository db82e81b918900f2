package util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * App storage locations. The external app-specific directories are preferred and the internal
 * ones used when external storage is not mounted.
 */
public class StorageUtils {

    /**
     * The app's cache directory, e.g. /sdcard/Android/data/&lt;package&gt;/cache.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The named directory under getCachePath, created when missing.
     */
    public static File getOrCreateDir(Context context, String name) {
        File dir = new File(getCachePath(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The named directory under the app's files directory, created when missing, e.g.
     * /sdcard/Android/data/&lt;package&gt;/files/nim.
     */
    public static String getExternalFilesPath(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Root of the app-specific external storage, /sdcard/Android/data/&lt;package&gt;; files below
     * it can be read by path even under scoped storage. Falls back to the internal data directory.
     */
    public static String getExternalRootPath(Context context) {
        File files = context.getExternalFilesDir(null);
        if (files != null && files.getParentFile() != null) {
            return files.getParentFile().getAbsolutePath();
        }
        return context.getFilesDir().getParentFile().getAbsolutePath();
    }

    /**
     * Root of the shared external storage (the "SD card").
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getInternalFilesPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * True when the path names an existing regular file.
     */
    public static boolean isFilePath(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Deletes everything below path; with deleteSelf the file or directory at path goes too. A
     * missing path is ignored.
     */
    public static void deleteRecursive(String path, boolean deleteSelf) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteRecursive(new File(path), deleteSelf);
    }

    private static void deleteRecursive(File file, boolean deleteSelf) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child, true);
                }
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }
}
