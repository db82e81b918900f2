// Stand-in for com.google.firebase.ml.modeldownloader.CustomModel (Firebase ML Model Downloader);
// only the nested Factory type is named by the project.
package com.google.firebase.ml.modeldownloader;

/**
 * A downloaded custom model.
 */
public class CustomModel {

    /**
     * Makes CustomModel instances.
     */
    public interface Factory {
    }
}
