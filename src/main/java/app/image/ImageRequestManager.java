package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.image.RequestOptions;

/**
 * Hands out GlideRequestBuilder instances and keeps its stored options typed as
 * ImageRequestOptions.
 */
public class ImageRequestManager extends RequestManager {
    @Override
    protected void y(@NonNull RequestOptions requestOptions) {
        // Options of any other class are copied into a new ImageRequestOptions through a, so what
        // reaches super.y is always an ImageRequestOptions.
        if (requestOptions instanceof ImageRequestOptions) {
            super.y(requestOptions);
        } else{

            super.y(new ImageRequestOptions().a(requestOptions));

        }
    }

    public ImageRequestManager(@NonNull Glide glide, @NonNull i0.e_2 lifecycle, @NonNull i0.h_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }


    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> i(@NonNull Class<ResourceType> resourceClass) {
        // The casts in j, k, l and q through t hold only if the builders they receive are created
        // here.
        return new GlideRequestBuilder<ResourceType>(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Bitmap> j() {
        return (GlideRequestBuilder<Bitmap>) super.j();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> k() {
        return (GlideRequestBuilder<Drawable>) super.k();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<GifDrawable> l() {
        return (GlideRequestBuilder<GifDrawable>) super.l();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> q(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.q(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> r(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.r(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> s(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.s(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> t(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.t(string);
    }
}
