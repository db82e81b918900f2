// Stand-in for com.google.firebase.ml.modeldownloader.PackageNames (Firebase ML Model Downloader).
package com.google.firebase.ml.modeldownloader;

import android.content.Context;

/**
 * Reads the app's package name.
 */
public final class PackageNames {

    private PackageNames() {
    }

    /**
     * The package name of the given context, or null for a null context.
     */
    public static String fromContext(Context context) {
        return context == null ? null : context.getPackageName();
    }
}
