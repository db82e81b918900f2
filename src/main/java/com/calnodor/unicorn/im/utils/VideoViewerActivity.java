/*
 * Full-screen player for one video named by the "url" extra, with standard playback controls.
 * initView registers the listeners, then initData chooses what to play. It plays an absolute local
 * path directly. Otherwise it plays the url or a locally stored path for it, depending on the
 * video cache's proxy url. Playback starts once prepared and restarts on completion, and the
 * progress bar hides when frames render. An IMTransUrlEvent can swap in a new url and restart
 * playback, and onDestroy stops the video.
 */
package com.calnodor.unicorn.im.utils;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;

import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.IMTransUrlEvent;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.DisplayUtils;

import app.image.ImageLoader;

import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

public class VideoViewerActivity extends BaseActivity {


    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar mProgressBar;
    @BindView(R.id.video_view)
    CustomVideoView mVideoView;


    private String url;
    private String id;


    @Override
    public void init() {
        initView();
        initData();
        setupTheme(UserSessionStore.getThemeMode());
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url", "");
            id = bundle.getString("id", "");
        }

        // Covers both a missing bundle (url stays null) and an empty extra; the screen closes
        // before any view is touched.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        LogUtil.logMessage("[Video]URL =" + url);
        mProgressBar.setVisibility(View.VISIBLE);
        MediaController mediaController = new MediaController(this);
        mVideoView.setMediaController(mediaController);
        mVideoView.setVisibility(View.VISIBLE);
        //播放视频
        if (url.startsWith("/")) {
            LogUtil.logMessage("[Video]本地视频!");
            ImageLoader.playVideo(mContext, url, mVideoView);
        } else if (AppApplication.getVideoCache(this).getProxyUrl(url).startsWith("http")) {
            //本地没有缓存，先转一下url！
            LogUtil.logMessage("[Video]本地没有缓存，先转一下url！");
            // The url is the key; a stored non-empty path is played in its place, otherwise the
            // url itself.
            String localPath = UserSessionStore.getStringMapValue(url);
            if (!TextUtils.isEmpty(localPath)) {
                LogUtil.logMessage("[Video][IM][LocalPath]=" + localPath);
                ImageLoader.playVideo(mContext, localPath, mVideoView);
            } else {
                ImageLoader.playVideo(mContext, url, mVideoView);
            }
        } else {
            LogUtil.logMessage("[Video]本地有缓存!");
            ImageLoader.playVideo(mContext, url, mVideoView);
        }
    }


    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                LogUtil.logMessage("[VIDEO] ERROR!!!+" + i + "," + i1);
                return true;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarts after each pass; looping is never turned on here, so this listener
                // fires after every pass.
                if (mediaPlayer != null) {
                    LogUtil.logMessage("[VIDEO] onCompletion");
                    mediaPlayer.start();
                }
            }

        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LogUtil.logMessage("[VIDEO] onPrepared start!!");

                // Unlike the photo viewer, the volume is left unchanged.
                if (mVideoView != null) {
                    mVideoView.start();
                }

            }
        });

        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                LogUtil.logMessage("[VIDEO] onInfo what = " + i);
                // Every info code is logged, but only rendering start changes the views.
                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    LogUtil.logMessage("[VIDEO] onInfo start!");
                    mVideoView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }


    /**
     * Stops the video view after the base teardown so playback does not continue past the screen's
     * end.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.stopVideo();
        }

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);

    }

    /**
     * 最新转的url由事件通知过来，更新视频播放Url
     */
    @Subscribe
    public void onEventMainThread(IMTransUrlEvent event) {
        LogUtil.logMessage("######IMTransUrlEvent事件接收:########\n" + event.toString());

        String oldUrl = event.getUrl();
        String msgId = event.getMsgId();
        String newUrl = event.getNewUrl();

        // Any event with a non-empty new url replaces the current url and restarts playback,
        // whatever its old url; an empty one is ignored, and exceptions are printed rather than
        // thrown.
        try {
            if (!TextUtils.isEmpty(newUrl)) {
                url = newUrl;

                if (mVideoView != null) {
                    LogUtil.logMessage("[Video]newUrl=" + url);
                    ImageLoader.playVideo(mContext, url, mVideoView);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Theme 1 selects the dark status bar and background, any other value the light ones.
     */
    @Override
    public void setupTheme(int theme) {
        super.setupTheme(theme);

        // 1为深色主题
        if (theme == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
        }
        mTopBar.applyTitleStyle(theme);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_video_viewer;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void detachView() {

    }
}
