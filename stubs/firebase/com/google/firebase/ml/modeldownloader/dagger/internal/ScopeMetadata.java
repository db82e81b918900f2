// Stand-in for com.google.firebase.ml.modeldownloader.dagger.internal.ScopeMetadata (Dagger as
// repackaged inside Firebase ML Model Downloader).
package com.google.firebase.ml.modeldownloader.dagger.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the scope annotation of a generated factory's binding; empty when unscoped.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ScopeMetadata {
    String value() default "";
}
