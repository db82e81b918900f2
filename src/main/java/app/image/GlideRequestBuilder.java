package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Each override narrows the chained return type to GlideRequestBuilder. The casts are unchecked
 * because TranscodeType is erased at runtime, and they succeed only while the super call returns
 * this builder or a copy of it.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    /**
     * Package-private, so code outside app.image cannot construct it; ImageRequestManager.i
     * creates it.
     */
    GlideRequestBuilder(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> h0(
            @Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.h0(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull BaseRequestOptions<?> other) {
        return (GlideRequestBuilder<TranscodeType>) super.a(other);
    }

    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The cast requires super.clone() to keep the runtime class; a copy of a plain
        // RequestBuilder would throw ClassCastException here.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> d(@NonNull Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.d(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> e(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.e(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> g(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.g(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> h(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.h(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> i(@Nullable Drawable errorDrawable) {
        return (GlideRequestBuilder<TranscodeType>) super.i(errorDrawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> u0(
            @Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.u0(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> v0(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.v0(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> w0(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.w0(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> x0(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.x0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> y0(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.y0(string);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> M() {
        return (GlideRequestBuilder<TranscodeType>) super.M();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> N() {
        return (GlideRequestBuilder<TranscodeType>) super.N();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> O() {
        return (GlideRequestBuilder<TranscodeType>) super.O();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> R(int width, int height) {
        return (GlideRequestBuilder<TranscodeType>) super.R(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> S(@DrawableRes int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.S(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> T(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.T(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> U(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.U(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> Y(
            @NonNull u.c<Y> option, @NonNull Y value) {
        // Y ties the value type to the option's type, so a mismatched option and value fail to
        // compile.
        return (GlideRequestBuilder<TranscodeType>) super.Y(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> Z(@NonNull u.b_2 signature) {
        return (GlideRequestBuilder<TranscodeType>) super.Z(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a0(
            @FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // The 0 to 1 range is checked by lint only; nothing here rejects values outside it at
        // runtime.
        return (GlideRequestBuilder<TranscodeType>) super.a0(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> b0(boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.b0(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> e0(
            @NonNull u.g_2<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> g0(boolean isTransformationRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(isTransformationRequired);
    }
}
