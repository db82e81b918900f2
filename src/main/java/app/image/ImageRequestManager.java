/*
 * Extends Glide's RequestManager so that the builders and default options it works with are this
 * package's subclasses. setRequestOptions turns any plain RequestOptions into an
 * ImageRequestOptions, and as creates each GlideRequestBuilder; asBitmap, asDrawable, asGif and
 * the load overloads call the superclass, which builds through as, and cast what it returns.
 * Callers then get GlideRequestBuilder chains without writing casts.
 */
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
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {
    @Override
    protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options of any other class are copied into a new ImageRequestOptions through apply, so
        // what reaches super.setRequestOptions is always an ImageRequestOptions.
        if (requestOptions instanceof ImageRequestOptions) {
            // Already the right type, so it is passed on unchanged, without a copy.
            super.setRequestOptions(requestOptions);
        } else{

            // apply carries every setting made in requestOptions, such as a placeholder or disk
            // strategy, over to the new object.
            super.setRequestOptions(new ImageRequestOptions().apply(requestOptions));

        }
    }

    public ImageRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Glide supplies these arguments; the lifecycle drives when the manager's requests pause,
        // resume and are cleared.
        super(glide, lifecycle, treeNode, context);
    }


    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // The casts in asBitmap, asDrawable, asGif and the load overrides hold only if the builders
        // they receive are created here.
        return new GlideRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // With a Bitmap result, an animated source yields a single still frame.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        // Each load overload goes through asDrawable, so Drawable is the result type unless a
        // caller picks another one with as.
        return (GlideRequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }
}
