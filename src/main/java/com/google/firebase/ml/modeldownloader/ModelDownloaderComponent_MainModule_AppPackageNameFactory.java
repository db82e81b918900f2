/*
 * Supplies the application's package name as a String bound under a Named qualifier. Each get call
 * resolves the application Context and derives the name from it through PackageNames.fromContext.
 */
package com.google.firebase.ml.modeldownloader;

import android.content.Context;

import com.google.firebase.ml.modeldownloader.dagger.internal.DaggerGenerated;
import com.google.firebase.ml.modeldownloader.dagger.internal.Factory;
import com.google.firebase.ml.modeldownloader.dagger.internal.Preconditions;
import com.google.firebase.ml.modeldownloader.dagger.internal.QualifierMetadata;
import com.google.firebase.ml.modeldownloader.dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class ModelDownloaderComponent_MainModule_AppPackageNameFactory implements Factory<String> {
  private final Provider<Context> applicationContextProvider;

  public ModelDownloaderComponent_MainModule_AppPackageNameFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public String get() {
    // The context is fetched again on every call, so no package name is cached in this factory.
    return appPackageName(applicationContextProvider.get());
  }

  public static String appPackageName(Context applicationContext) {
    // The result of fromContext is passed through checkNotNullFromProvides, which guards against a
    // null package name being handed on to code that depends on this binding.
    return Preconditions.checkNotNullFromProvides(PackageNames.fromContext(applicationContext));
  }

  public static ModelDownloaderComponent_MainModule_AppPackageNameFactory create(
      Provider<Context> applicationContextProvider) {
    return new ModelDownloaderComponent_MainModule_AppPackageNameFactory(applicationContextProvider);
  }
}
