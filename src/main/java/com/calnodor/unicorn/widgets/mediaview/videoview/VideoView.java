/*
 * Shows one video muted and on loop inside a RelativeLayout, with a progress bar that stays up
 * until the first frame is drawn. Every constructor calls initView, which inflates the child views
 * and attaches the player listeners, so other methods can rely on both views existing. setVideoUrl
 * chooses the source: an absolute local path becomes a file uri, and any other input goes through
 * the shared video cache. The cache result is loaded either as an http stream or as a file uri.
 * Once a source is set, the listeners do the rest: prepare starts muted playback, first render
 * hides the spinner and completion restarts looping.
 */
package com.calnodor.unicorn.widgets.mediaview.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;

import datingorhookup.theunicorn.threesomechat.R;

import com.danikula.videocache.HttpProxyCacheServer;

import util.FileUtils2;
import util.LogUtil;

import java.io.File;

public class VideoView extends RelativeLayout {
    private String videoUrl;
    /**
     * Kept from construction so setVideoUrl can look up the shared video cache.
     */
    private Context context;
    private ContentLoadingProgressBar progressBar;
    private CustomVideoView videoView;

    public VideoView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public VideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The attrs argument is not read. The inflated layout must contain both ids, because the
     * listener setup below dereferences videoView without a null check.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        View.inflate(this.context, R.layout.layout_video_viewer, this);
        progressBar = findViewById(R.id.progress_bar);

        videoView = findViewById(R.id.video_view);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener for it.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.logMessage("[VIDEO] ERROR!!!+"+what+","+extra);
                return true;
            }
        });
        // The first completion restarts playback muted and turns on looping. After that, the
        // player repeats the clip by itself.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != null) {
                    LogUtil.logMessage("[VIDEO] onCompletion");
                    mp.setVolume(0, 0);
                    mp.start();
                    mp.setVolume(0, 0);
                    mp.setLooping(true);
                }
            }
        });
        // Runs after a source has been set and the player is ready. Volume is zeroed before start,
        // so every video here plays silent.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtil.logMessage("[VIDEO] onPrepared start!!");
                if (mp != null) {
                    mp.setVolume(0, 0);
                }
                if (videoView != null) {
                    videoView.start();
                }
            }
        });
        // Other info codes are only logged. The swap happens on MEDIA_INFO_VIDEO_RENDERING_START,
        // when the first frame is actually on screen rather than at prepare.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                LogUtil.logMessage("[VIDEO] onInfo what = "+what);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    LogUtil.logMessage("[VIDEO] onInfo start!");
                    videoView.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                }
                return true;
            }
        });
    }

    /**
     * Pauses only while playing. Any exception from the player state is printed, not thrown, so
     * callers can use this at any time.
     */
    public void pause() {
        try {
            if (videoView!=null&&videoView.isPlaying()) {
                videoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting a source triggers prepare, and the listeners from initView then start playback.
     * Every failure along the way is printed, not thrown.
     */
    public void setVideoUrl(String videoUrl) {
        try {
            this.videoUrl = videoUrl;
            LogUtil.logDebug("okhttp","[Video]URL ="+this.videoUrl);
            videoView.setVisibility(VISIBLE);
            // Local input takes two routes. Absolute paths become a file uri directly, and
            // other local strings are resolved through the video cache first.
            if (UserSessionStore.isLocalPath(videoUrl)) {
                // Stays empty on the absolute-path route. It is filled only in the cache route.
                String proxyUrl = "";
                if(videoUrl.startsWith("/")) {
                    File path = new File(videoUrl);
                    Uri fileProviderUri = FileUtils2.fileToUri(path);
                    if (fileProviderUri != null) {
                        LogUtil.logDebug("okhttp","[VIDEO]1 set uri="+fileProviderUri.toString());
                        videoView.setVideoURI(fileProviderUri);
                    }
                }else {
                    // The cache gives back either an http address or a file address, and that
                    // address decides the branch below.
                    proxyUrl = AppApplication.getVideoCache(context).getProxyUrl(videoUrl);
                    // An http result is a stream to load by path. Anything else is taken as a file
                    // and needs a file uri. If no uri can be built, no source is set.
                    if(proxyUrl.startsWith("http")) {
                        videoView.setVideoPath(proxyUrl);
                    } else {
                        // From Android N on, a plain file path is needed to build the file uri
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            proxyUrl = proxyUrl.replace("file://", "");
                        }
                        File path = new File(proxyUrl);
                        Uri fileProviderUri = FileUtils2.fileToUri(path);
                        if (fileProviderUri != null) {
                            LogUtil.logDebug("okhttp","[VIDEO]2 set uri="+fileProviderUri.toString());
                            videoView.setVideoURI(fileProviderUri);
                        }
                    }
                }
                // Reached after either local route, whether or not a uri could be built.
                videoView.setVisibility(VISIBLE);
                if (videoView.isPlaying()) {
                    videoView.resumePlayback();
                }
            } else {
                // Remote addresses always go through the cache. The isCached result is only logged
                // and does not change the path taken.
                HttpProxyCacheServer proxy = AppApplication.getVideoCache(context);
                boolean cached = proxy.isCached(videoUrl);
                String proxyUrl = proxy.getProxyUrl(videoUrl);
                LogUtil.logDebug("okhttp", "proxyUrl333 =" + proxyUrl);
                LogUtil.logDebug("okhttp", "isCache =" + cached);
                // The source is replaced only when nothing is playing, so calling again during
                // playback keeps the current video running.
                if (!videoView.isPlaying()) {
                    if(proxyUrl.startsWith("http")) {
                        videoView.setVideoPath(proxyUrl);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            proxyUrl = proxyUrl.replace("file://", "");
                        }
                        File path = new File(proxyUrl);
                        Uri fileProviderUri = FileUtils2.fileToUri(path);
                        if (fileProviderUri != null) {
                            LogUtil.logDebug("okhttp","[VIDEO]44 set uri="+fileProviderUri.toString());
                            videoView.setVideoURI(fileProviderUri);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of pause: acts only when the player is not already playing, and prints any exception
     * instead of throwing it.
     */
    public void resume() {
        try {
            if (videoView!=null&&!videoView.isPlaying()) {
                videoView.resumePlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
