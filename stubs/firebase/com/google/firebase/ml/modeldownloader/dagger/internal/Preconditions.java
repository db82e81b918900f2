// Stand-in for com.google.firebase.ml.modeldownloader.dagger.internal.Preconditions (Dagger as
// repackaged inside Firebase ML Model Downloader).
package com.google.firebase.ml.modeldownloader.dagger.internal;

/**
 * Null checks used by generated factories.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns the value of a @Provides method, throwing when the method returned null.
     */
    public static <T> T checkNotNullFromProvides(T reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }
}
