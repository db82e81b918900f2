/*
 * Extends Glide's application-level module with an empty registerComponents, so it adds nothing to
 * Glide's registry and Glide keeps its default loaders.
 */
package com.calnodor.unicorn.utils.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import com.bumptech.glide.module.AppGlideModule;

public class HttpGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
