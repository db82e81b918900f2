package com.calnodor.unicorn.utils.image.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import j0.a_2;

public class HttpGlideModule extends a_2 {
    /**
     * Left empty, so this method adds nothing to the registry passed in.
     */
    @Override
    public void a(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
