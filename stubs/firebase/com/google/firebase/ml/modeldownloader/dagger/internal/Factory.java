// Stand-in for com.google.firebase.ml.modeldownloader.dagger.internal.Factory (Dagger as
// repackaged inside Firebase ML Model Downloader).
package com.google.firebase.ml.modeldownloader.dagger.internal;

import javax.inject.Provider;

/**
 * An unscoped provider made by Dagger.
 */
public interface Factory<T> extends Provider<T> {
}
