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
import app.image.RequestOptions;

import u.g_2;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class ImageRequestOptions extends RequestOptions {
    /**
     * Every override here only narrows the return type, so chained calls stay typed as
     * ImageRequestOptions. Each cast succeeds only while the super call returns this object or a
     * copy of the same runtime class.
     */
    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions T(@Nullable Drawable drawable) {
        return (ImageRequestOptions) super.T(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions U(@NonNull Priority priority) {
        return (ImageRequestOptions) super.U(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> ImageRequestOptions Y(@NonNull u.c<Y> option, @NonNull Y value) {
        // Y ties the value type to the option's type, so a mismatched option and value fail to
        // compile.
        return (ImageRequestOptions) super.Y(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions Z(@NonNull u.b_2 key) {
        return (ImageRequestOptions) super.Z(key);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions a0(@FloatRange(from = 0.0, to = 1.0f) float sizeMultiplier) {
        // The 0 to 1 range is an annotation checked by lint, not enforced at runtime.
        return (ImageRequestOptions) super.a0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions b0(boolean skip) {
        return (ImageRequestOptions) super.b0(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions e0(@NonNull g_2<Bitmap> transformation) {
        return (ImageRequestOptions) super.e0(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions g0(boolean isAllowed) {
        return (ImageRequestOptions) super.g0(isAllowed);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions a(@NonNull BaseRequestOptions<?> other) {
        return (ImageRequestOptions) super.a(other);
    }

    @NonNull
    @Override
    public ImageRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    @CheckResult
    @Override
    public ImageRequestOptions clone() {
        // The cast requires super.clone() to keep the runtime class, as Object.clone does;
        // otherwise it throws ClassCastException.
        return (ImageRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions d(@NonNull Class<?> resourceClass) {
        return (ImageRequestOptions) super.d(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions e(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestOptions) super.e(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions f() {
        return (ImageRequestOptions) super.f();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions g(@NonNull DownsampleStrategy strategy) {
        return (ImageRequestOptions) super.g(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions h(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.h(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions i(@Nullable Drawable errorDrawable) {
        return (ImageRequestOptions) super.i(errorDrawable);
    }

    @NonNull
    @Override
    public ImageRequestOptions L() {
        return (ImageRequestOptions) super.L();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions M() {
        return (ImageRequestOptions) super.M();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions N() {
        return (ImageRequestOptions) super.N();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions O() {
        return (ImageRequestOptions) super.O();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions R(int width, int height) {
        return (ImageRequestOptions) super.R(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestOptions S(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.S(resourceId);
    }
}
