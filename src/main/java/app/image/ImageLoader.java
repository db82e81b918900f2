/*
 * Starts Glide image loads into ImageViews, and video playback in a CustomVideoView, through
 * static methods. Each image method returns early when the Context is an Activity that is
 * finishing or destroyed, and several build RequestOptions with DiskCacheStrategy.ALL and a
 * placeholder that UserSessionStore.isAlwaysAllowed picks between a dark and a normal image. The
 * url loaders split on UserSessionStore.isLocalPath: a local path is loaded as a plain string,
 * while a remote url is wrapped in QueryStrippedUrl carrying the headers from getHeaders, which
 * are built once and then kept in static fields. playVideo hands the player the url itself, a file
 * Uri or an HttpProxyCacheServer address.
 */
package app.image;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;

import datingorhookup.theunicorn.threesomechat.R;

import util.ApiUtils;
import util.FileUtils2;
import util.LogUtil;
import util.ResourceUtil;

import transform.ImageSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * 加载图片的工具类
 */

public class ImageLoader {

    /**
     * Loads url with asGif, so the request asks Glide for a GifDrawable, with drawable as
     * placeholder; the liveness check runs only when context is an Activity, so an application
     * Context goes straight to Glide.
     */
    public static void loadImage(Context context, String url, ImageView imageView, Drawable drawable, RequestListener requestListener) {

        RequestOptions requestOptions = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(drawable);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (isActivityDead(activity)) {
                return;
            }
        }
        // The branches differ only in whether requestListener is attached; a null listener simply
        // skips listener.
        if (requestListener != null) {
            Glide.with(context).asGif().load(url).apply(requestOptions).listener(requestListener).into(imageView);

        } else {
            Glide.with(context).asGif().load(url).apply(requestOptions).into(imageView);

        }
    }


    /**
     * Puts an existing Drawable through Glide so that source's bitmap transformation is applied;
     * context must be an Activity, since it is cast before the liveness check. Only the
     * transformation is set, with no placeholder or cache strategy.
     */
    public static void loadDrawable(Context context, ImageSource source, Drawable drawable, ImageView imageView, RequestListener requestListener) {
        if (isActivityDead((Activity) context)) {
            return;
        }
        if (requestListener != null) {
            Glide.with(context).load(drawable).apply(RequestOptions.bitmapTransform(source)).listener(requestListener).into(imageView);
        } else {
            Glide.with(context).load(drawable).apply(RequestOptions.bitmapTransform(source)).into(imageView);
        }
    }

    /**
     * Same local-or-remote split as loadUrlInternal, but the only option is source's bitmap
     * transformation; placeholder, error image and disk strategy stay at Glide's defaults. context
     * must be an Activity.
     */
    public static void loadUrlWithHeaders(Context context, ImageSource source, String url, ImageView imageView, RequestListener requestListener) {
        if (isActivityDead((Activity) context)) {
            return;
        }
        if (UserSessionStore.isLocalPath(url)) {
            if (requestListener != null) {
                Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(source)).listener(requestListener).into(imageView);
            } else {
                Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(source)).into(imageView);
            }
        } else {
            //云端的需要用这个
            if (requestListener != null) {
                // Besides the url, the request carries the getHeaders() headers, and urls
                // differing only in their query string map onto one cache entry.
                Glide.with(context).load(new QueryStrippedUrl(url, getHeaders())).apply(RequestOptions.bitmapTransform(source)).listener(requestListener).into(imageView);
            } else {
                Glide.with(context).load(new QueryStrippedUrl(url, getHeaders())).apply(RequestOptions.bitmapTransform(source)).into(imageView);
            }
        }
    }

    /**
     * Loads the Drawable at exactly width by height pixels, with ALL disk caching and the dark or
     * normal placeholder resource.
     */
    public static void loadResizedDrawable(Context context, Drawable drawable, ImageView imageView, int width,
                                           int height, Drawable errorDrawable, RequestListener requestListener) {
        int placeholder = UserSessionStore.isAlwaysAllowed() ? R.drawable.img_placeholder_dark : R.drawable.img_placeholder;
        RequestOptions requestOptions = new RequestOptions().dontAnimate().override(width, height).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (isActivityDead(activity)) {
                return;
            }
        }
        if (requestListener != null) {
            Glide.with(context).load(drawable).apply(requestOptions).listener(requestListener).into(imageView);

        } else {
            Glide.with(context).load(drawable).apply(requestOptions).into(imageView);

        }
    }

    /**
     * Passes every argument on to loadResizedDrawable once the Activity check passes.
     */
    public static void loadResized(Context context, Drawable drawable, ImageView imageView, int width, int height,
                                   Drawable errorDrawable, RequestListener requestListener) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (isActivityDead(activity)) {
                return;
            }
        }
        loadResizedDrawable(context, drawable, imageView, width, height, errorDrawable, requestListener);
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so either returns before any work; otherwise
     * loadUrlResized loads the url at width by height.
     */
    public static void loadResizedUrl(Context context, String url, ImageView imageView, int width, int height,
                                      Drawable wrappedDrawable, RequestListener requestListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (isActivityDead(activity)) {
                return;
            }
        }
        loadUrlResized(context, url, imageView, width, height, wrappedDrawable, requestListener);
    }


    /**
     * Shared path of loadImageSimple, loadImageWithPlaceholder and loadImageQuick: an empty url,
     * then a dead Activity, ends the call; context must be an Activity, as it is cast without an
     * instanceof check.
     */
    public static void loadImageFromUrl(final Context context, String url, final ImageView imageView, Drawable drawable, RequestListener requestListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isActivityDead((Activity) context)) {
            return;
        }
        loadUrlInternal(context, url, imageView, drawable, requestListener);
    }

    /**
     * Resolves the dark or normal placeholder through ResourceUtil first, so loadUrlInternal
     * receives a Drawable instead of falling back to the resource id; no listener is attached.
     */
    public static void loadUrlWithDefaultPlaceholder(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isActivityDead((Activity) context)) {
            return;
        }
        Drawable placeholder = ResourceUtil.getDrawableById(UserSessionStore.isAlwaysAllowed() ? R.drawable.img_placeholder_dark : R.drawable.img_placeholder);
        loadUrlInternal(context, url, imageView, placeholder, null);
    }

    /**
     * Loads at width by height pixels with the dark or normal placeholder, ALL disk caching and no
     * error image; local paths load as strings, remote urls through QueryStrippedUrl with the
     * shared headers.
     */
    public static void loadUrlResized(Context context, String url, ImageView imageView, int width, int height,
                                      Drawable wrappedDrawable, RequestListener requestListener) {
        int placeholder = UserSessionStore.isAlwaysAllowed() ? R.drawable.img_placeholder_dark : R.drawable.img_placeholder;
        RequestOptions requestOptions = new RequestOptions().dontAnimate().override(width, height).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder);
        LogUtil.logMessage("[IMG]displayImageFromUrl=" + url);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (isActivityDead(activity)) {
                return;
            }
        }
        LogUtil.logMessage("[IMG]displayImageFromUrl=" + url);
        if (UserSessionStore.isLocalPath(url)) {
            if (requestListener != null) {
                Glide.with(context).load(url).apply(requestOptions).listener(requestListener).into(imageView);
            } else {
                Glide.with(context).load(url).apply(requestOptions).into(imageView);
            }
        } else {
            //云端的需要用这个
            if (requestListener != null) {
                Glide.with(context).load(new QueryStrippedUrl(url, getHeaders())).apply(requestOptions).listener(requestListener).into(imageView);
            } else {
                Glide.with(context).load(new QueryStrippedUrl(url, getHeaders())).apply(requestOptions).into(imageView);
            }
        }
    }

    /**
     * Loads url as given into imageView; when requestListener is set, Glide tells it of success or
     * failure. context must be an Activity, as it is cast before the check.
     */
    public static void loadUrlInternal(Context context, String url, ImageView imageView, Drawable drawable, RequestListener requestListener) {
        int placeHolder = UserSessionStore.isAlwaysAllowed() ? R.drawable.img_placeholder_dark : R.drawable.img_placeholder;
        // Without a drawable, the resource placeholder goes to both error and placeholder; with
        // one, the drawable goes to both.
        RequestOptions requestOptions = drawable == null ? new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).error(placeHolder).placeholder(placeHolder)
                : new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).error(drawable).placeholder(drawable);
        String newUrl = UserSessionStore.toS3Url(url);
        if (isActivityDead((Activity) context)) {
            return;
        }
        LogUtil.logMessage("[IMG]displayImageFromUrl=" + newUrl);
        if (UserSessionStore.isLocalPath(url)) {
            if (requestListener != null) {
                Glide.with(context).load(url).apply(requestOptions).listener(requestListener).into(imageView);
            } else {
                Glide.with(context).load(url).apply(requestOptions).into(imageView);
            }
        } else {
            //云端的需要用这个
            if (requestListener != null) {
                Glide.with(context).load(new QueryStrippedUrl(url, getHeaders())).apply(requestOptions).listener(requestListener).into(imageView);
            } else {
                Glide.with(context).load(new QueryStrippedUrl(url, getHeaders())).apply(requestOptions).into(imageView);
            }
        }
    }

    /**
     * Built by the first getHeaders call and returned as is by later calls; if set back to null,
     * the next call wraps the current headerMap and userAgent in a new Headers object.
     */
    public static Headers headers = null;
    /**
     * Empty until getHeaders fills it; once it is non-empty, getHeaders no longer reads Glide's
     * default headers.
     */
    public static String userAgent = "";
    /**
     * Copy of Glide's default headers with User-Agent replaced; the Headers object reads this
     * static on each call and hands out the same map, not a copy.
     */
    public static Map<String, String> headerMap;

    public static Headers getHeaders() {
        if (headers != null) {
            return headers;
        }
        // 以默认请求头为基础，在 User-Agent 前加上应用信息
        if (TextUtils.isEmpty(userAgent)) {
            // LazyHeaders.Builder with nothing added yields Glide's default headers, so their
            // User-Agent can be read and prefixed: build info X and agent Y give X/Y.
            Headers builder = new LazyHeaders.Builder().build();
            headerMap = new HashMap<>();
            Map<String, String> map = builder.getHeaders();
            if (map != null) {
                String agent = map.get("User-Agent");
                userAgent = ApiUtils.getBuildInfo() + "/" + agent;
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String url = entry.getValue();
                    headerMap.put(key, url);
                }
                // Put after the copy loop so the prefixed agent overwrites the default one copied
                // from map.
                headerMap.put("User-Agent", userAgent);

            } else {
                // With no default map, the agent is the build info alone.
                userAgent = ApiUtils.getBuildInfo();
            }
        }
        headers = new Headers() {
            @Override
            public Map<String, String> getHeaders() {
                // headerMap is null when the default map was null or userAgent was already set
                // before the first build; each call then returns a fresh map holding only
                // User-Agent, otherwise the shared map is written to and returned.
                Map<String, String> headers = headerMap;
                if (headers == null)
                    headers = new HashMap<>();
                headers.put("User-Agent", userAgent);
                LogUtil.logMessage("[Glide]header=" + headers.toString());
                return headers;
            }
        };
        return headers;
    }

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns without effect for an empty url, a dead Activity or a null view; context must be an
     * Activity, as it is cast. Every path past those checks ends by making the view visible.
     */
    public static void playVideo(Context context, String url, CustomVideoView audioPlayerView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isActivityDead((Activity) context)) {
            return;
        }
        if (audioPlayerView != null) {
            // A local path starting with "/" is an absolute file and becomes a Uri directly; other
            // local forms go through the video cache proxy first.
            if (UserSessionStore.isLocalPath(url)) {
                if (url.startsWith("/")) {
                    Uri uri = FileUtils2.fileToUri(new File(url));
                    if (uri != null) {
                        LogUtil.logMessage("[VIDEO] set uri=" + uri.toString());
                        audioPlayerView.setVideoURI(uri);
                    }
                } else {
                    HttpProxyCacheServer videoProxyServer = AppApplication.getVideoCache(context);
                    String proxyUrl = videoProxyServer.getProxyUrl(url);
                    String playUrl = "";
                    // getProxyUrl returns either an http address or a file location; any result
                    // not starting with http is handled as a file.
                    if (proxyUrl.startsWith("http")) {
                        playUrl = proxyUrl;
                        audioPlayerView.setVideoPath(playUrl);
                    } else {
                        playUrl = proxyUrl;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            playUrl = playUrl.replace("file://", "");
                        }
                        Uri uri = FileUtils2.fileToUri(new File(playUrl));
                        if (uri != null) {
                            LogUtil.logMessage("[VIDEO] set uri=" + uri.toString());
                            audioPlayerView.setVideoURI(uri);
                        }
                    }
                }
                audioPlayerView.setVisibility(View.VISIBLE);
                // resumePlayback runs only while the view reports it is playing; a stopped view is
                // not started here.
                if (audioPlayerView.isPlaying()) {
                    audioPlayerView.resumePlayback();
                }
            } else {
                HttpProxyCacheServer proxy = AppApplication.getVideoCache(context);
                boolean isCache = proxy.isCached(url);
                LogUtil.logDebug("okhttp", "[VIDEO]======================");
                LogUtil.logDebug("okhttp", "[VIDEO] url =" + url);
                LogUtil.logDebug("okhttp", "[VIDEO] isCache =" + isCache);
                String proxyUrl = proxy.getProxyUrl(url);
                LogUtil.logDebug("okhttp", "proxyUrl1=" + proxyUrl);
                if (proxyUrl.startsWith("http")) {
                    LogUtil.logDebug("okhttp", "proxyUrl2=" + proxyUrl);
                    // The proxy address is used only when isCached(url) returned true; otherwise
                    // setVideoPath gets the original url.
                    if (!isCache) {
                        audioPlayerView.setVideoPath(url);
                    } else {
                        audioPlayerView.setVideoPath(proxyUrl);
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        proxyUrl = proxyUrl.replace("file://", "");
                    }
                    Uri uri = FileUtils2.fileToUri(new File(proxyUrl));
                    if (uri != null) {
                        LogUtil.logDebug("okhttp", "[VIDEO] set uri=" + uri.toString());
                        audioPlayerView.setVideoURI(uri);
                    }
                }
                LogUtil.logDebug("okhttp", "[VIDEO]======================11");
                audioPlayerView.setVisibility(View.VISIBLE);
                if (audioPlayerView.isPlaying()) {
                    audioPlayerView.resumePlayback();
                }
            }
        }
    }

    /******************************************************************
     * 加载网络图片
     ***************************************************************/

    public static void loadImageSimple(Context context, final String url, final ImageView imageView) {
        // loadImageSimple and loadImageQuick make the same call: with no placeholder Drawable and
        // no listener, loadUrlInternal falls back to the dark or normal resource placeholder.
        loadImageFromUrl(context, url, imageView, null, null);
    }

    public static void loadImageWithPlaceholder(Context context, final String url, final ImageView imageView, Drawable placeholder) {
        // A null placeholder behaves exactly like loadImageSimple.
        loadImageFromUrl(context, url, imageView, placeholder, null);
    }

    public static void loadImageQuick(Context context, final String url, final ImageView imageView) {
        loadImageFromUrl(context, url, imageView, null, null);
    }

    public static boolean isActivityDead(Activity context) {
        // null counts as dead; Activity.isDestroyed needs API 17 or higher.
        return context == null || context.isFinishing() || context.isDestroyed();
    }

}
