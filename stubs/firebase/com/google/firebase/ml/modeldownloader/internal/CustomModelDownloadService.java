// Stand-in for com.google.firebase.ml.modeldownloader.internal.CustomModelDownloadService (Firebase ML Model
// Downloader); the project only names the type.
package com.google.firebase.ml.modeldownloader.internal;

/**
 * A collaborator of FirebaseModelDownloader, passed in through its factory.
 */
public class CustomModelDownloadService {
}
