/*
 * Builds FirebaseModelDownloader objects for a dependency-injection graph from nine providers, one
 * for each constructor argument. The constructor and create only store the providers. Each get
 * call asks every provider for a value and passes the results through newInstance to the
 * FirebaseModelDownloader constructor. Whether a provider hands back a shared object or a new one
 * is decided by the provider, not here, so this factory keeps no other state between calls.
 */
package com.google.firebase.ml.modeldownloader;

import com.google.firebase.FirebaseOptions;
import com.google.firebase.ml.modeldownloader.dagger.internal.DaggerGenerated;
import com.google.firebase.ml.modeldownloader.dagger.internal.Factory;
import com.google.firebase.ml.modeldownloader.dagger.internal.QualifierMetadata;
import com.google.firebase.ml.modeldownloader.dagger.internal.ScopeMetadata;
import com.google.firebase.ml.modeldownloader.internal.CustomModelDownloadService;
import com.google.firebase.ml.modeldownloader.internal.FirebaseMlLogger;
import com.google.firebase.ml.modeldownloader.internal.ModelFileDownloadService;
import com.google.firebase.ml.modeldownloader.internal.ModelFileManager;
import com.google.firebase.ml.modeldownloader.internal.SharedPreferencesUtil;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * The Background and Blocking qualifiers listed here are what tell the two Executor dependencies
 * apart, since both have the same type.
 */
@DaggerGenerated
@QualifierMetadata({
  "com.google.firebase.annotations.concurrent.Background",
  "com.google.firebase.annotations.concurrent.Blocking"
})
@ScopeMetadata
public final class FirebaseModelDownloader_Factory implements Factory<FirebaseModelDownloader> {
  private final Provider<FirebaseOptions> firebaseOptionsProvider;

  private final Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider;

  private final Provider<ModelFileDownloadService> fileDownloadServiceProvider;

  private final Provider<CustomModelDownloadService> modelDownloadServiceProvider;

  private final Provider<ModelFileManager> fileManagerProvider;

  private final Provider<FirebaseMlLogger> eventLoggerProvider;

  // This field and blockingExecutorProvider have the same type, so the compiler cannot catch a
  // swap. Their positions must stay matched across the constructor, create, get and newInstance,
  // or background and blocking work would run on the wrong executor.
  private final Provider<Executor> bgExecutorProvider;

  private final Provider<Executor> blockingExecutorProvider;

  private final Provider<CustomModel.Factory> modelFactoryProvider;

  // Nothing is resolved here, so building the factory never triggers creation of any dependency.
  // Resolution waits until get is called.
  public FirebaseModelDownloader_Factory(Provider<FirebaseOptions> firebaseOptionsProvider,
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider,
      Provider<ModelFileDownloadService> fileDownloadServiceProvider,
      Provider<CustomModelDownloadService> modelDownloadServiceProvider,
      Provider<ModelFileManager> fileManagerProvider, Provider<FirebaseMlLogger> eventLoggerProvider,
      Provider<Executor> bgExecutorProvider, Provider<Executor> blockingExecutorProvider,
      Provider<CustomModel.Factory> modelFactoryProvider) {
    this.firebaseOptionsProvider = firebaseOptionsProvider;
    this.sharedPreferencesUtilProvider = sharedPreferencesUtilProvider;
    this.fileDownloadServiceProvider = fileDownloadServiceProvider;
    this.modelDownloadServiceProvider = modelDownloadServiceProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.bgExecutorProvider = bgExecutorProvider;
    this.blockingExecutorProvider = blockingExecutorProvider;
    this.modelFactoryProvider = modelFactoryProvider;
  }

  @Override
  public FirebaseModelDownloader get() {
    // Each call resolves all nine providers in parameter order and then delegates, so a provider
    // that builds new objects gives every downloader its own copies.
    return newInstance(firebaseOptionsProvider.get(), sharedPreferencesUtilProvider.get(), fileDownloadServiceProvider.get(), modelDownloadServiceProvider.get(), fileManagerProvider.get(), eventLoggerProvider.get(), bgExecutorProvider.get(), blockingExecutorProvider.get(), modelFactoryProvider.get());
  }

  // Static entry point with the same parameter list as the constructor, so wiring code can obtain
  // the factory without calling new.
  public static FirebaseModelDownloader_Factory create(
      Provider<FirebaseOptions> firebaseOptionsProvider,
      Provider<SharedPreferencesUtil> sharedPreferencesUtilProvider,
      Provider<ModelFileDownloadService> fileDownloadServiceProvider,
      Provider<CustomModelDownloadService> modelDownloadServiceProvider,
      Provider<ModelFileManager> fileManagerProvider, Provider<FirebaseMlLogger> eventLoggerProvider,
      Provider<Executor> bgExecutorProvider, Provider<Executor> blockingExecutorProvider,
      Provider<CustomModel.Factory> modelFactoryProvider) {
    return new FirebaseModelDownloader_Factory(firebaseOptionsProvider, sharedPreferencesUtilProvider, fileDownloadServiceProvider, modelDownloadServiceProvider, fileManagerProvider, eventLoggerProvider, bgExecutorProvider, blockingExecutorProvider, modelFactoryProvider);
  }

  // Builds a downloader from values that are already resolved, bypassing the providers, so it can
  // also be called directly with hand-made arguments. The argument order must match
  // FirebaseModelDownloader's constructor.
  public static FirebaseModelDownloader newInstance(FirebaseOptions firebaseoptions,
      SharedPreferencesUtil sharedpreferencesutil, ModelFileDownloadService modelfiledownloadservice,
      CustomModelDownloadService custommodeldownloadservice, ModelFileManager modelfilemanager,
      FirebaseMlLogger firebasemllogger, Executor bgexecutor, Executor blockingexecutor,
      CustomModel.Factory modelFactory) {
    return new FirebaseModelDownloader(firebaseoptions, sharedpreferencesutil, modelfiledownloadservice, custommodeldownloadservice, modelfilemanager, firebasemllogger, bgexecutor, blockingexecutor, modelFactory);
  }
}
