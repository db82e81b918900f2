/*
 * Narrows Glide's RequestOptions: every method here calls super and casts the result to
 * ImageRequestOptions, so a chain of settings can be stored or passed where this type is required.
 * The class holds no fields and does not change what any setting does.
 * ImageRequestManager.setRequestOptions builds one with new ImageRequestOptions().apply(...)
 * whenever it is given plain options.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class ImageRequestOptions extends RequestOptions {
    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions placeholder(@Nullable Drawable drawable) {
        // The Drawable form; placeholder(int) at the end of the class takes a resource id instead.
        return (ImageRequestOptions) super.placeholder(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions priority(@NonNull Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> ImageRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Option's type parameter Y forces value to match the option at compile time.
        return (ImageRequestOptions) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions signature(@NonNull Key key) {
        // The key becomes part of the cache key, so a new key for the same model misses earlier
        // cached results.
        return (ImageRequestOptions) super.signature(key);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0f) float sizeMultiplier) {
        // The annotation bounds the factor to 0 through 1; at 1 the full target size is kept.
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions skipMemoryCache(boolean skip) {
        // Only the memory cache is bypassed; the disk cache still follows diskCacheStrategy.
        return (ImageRequestOptions) super.skipMemoryCache(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions useAnimationPool(boolean flag) {
        return (ImageRequestOptions) super.useAnimationPool(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Copies only what was set in other and leaves the remaining settings of this object as
        // they were.
        return (ImageRequestOptions) super.apply(other);
    }

    @NonNull
    @Override
    public ImageRequestOptions autoClone() {
        // Locks these options and makes each later change act on a copy, so an object handed out
        // as a shared default keeps its settings.
        return (ImageRequestOptions) super.autoClone();
    }

    @CheckResult
    @Override
    public ImageRequestOptions clone() {
        // Returns an unlocked copy that may be changed even when this object is locked.
        return (ImageRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions decode(@NonNull Class<?> resourceClass) {
        // Sets the class the source is decoded into before transcoding.
        return (ImageRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions dontAnimate() {
        return (ImageRequestOptions) super.dontAnimate();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.downsample(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions error(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions error(@Nullable Drawable errorDrawable) {
        return (ImageRequestOptions) super.error(errorDrawable);
    }

    @NonNull
    @Override
    public ImageRequestOptions lock() {
        // After lock, a further change throws unless autoClone has also been called, so options
        // meant to be shared cannot be altered in place.
        return (ImageRequestOptions) super.lock();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions optionalCircleCrop() {
        return (ImageRequestOptions) super.optionalCircleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions override(int width, int height) {
        // Pixel sizes that replace the measured size of the target view.
        return (ImageRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions placeholder(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }
}
