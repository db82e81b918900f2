/*
 * Glide loader for android Uri models with an http or https scheme. It turns each Uri into a
 * GlideUrl from its string form and hands the work to the GlideUrl loader it wraps. Factory2 gets
 * that GlideUrl-to-InputStream loader from Glide's registry, so such Uris load through the same
 * network path as GlideUrl models.
 */
package app.uri;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * 加载数据类
 * load model loader
 */

public class UriLoader<Data> implements ModelLoader<Uri, Data> {

    /**
     * The match is exact and case-sensitive; a Uri without a scheme passes null, which this set
     * never contains, so handles returns false.
     */
    private static final Set<String> schemes = Collections.unmodifiableSet(
            new HashSet<>(
                    Arrays.asList(
                            "http", "https")));

    private final ModelLoader<GlideUrl, Data> modelLoader;

    public UriLoader(ModelLoader<GlideUrl, Data> concreteLoader) {
        this.modelLoader = concreteLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        // The GlideUrl is built from the full Uri string, query included, so two Uris differing
        // only in query load and cache separately.
        GlideUrl url = new GlideUrl(model.toString());
        return modelLoader.buildLoadData(url, width, height, options);
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return schemes.contains(model.getScheme());
    }

    /**
     * factory creating loaders for http and https uris
     */
    public static class Factory2 implements ModelLoaderFactory<Uri, InputStream> {
        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory registry) {
            return new UriLoader<InputStream>(registry.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
