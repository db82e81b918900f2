/*
 * Shows a full-screen preview of one Uri taken from the "parcelable_obj" extra. A video mime type
 * plays in CustomVideoView and loops; anything else loads into the ImageView through Glide while a
 * progress bar shows. Confirming with the bottom button posts a MediaPreviewEvent carrying the
 * same Uri and closes the screen, so the result reaches subscribers over EventBus. init attaches
 * the listeners in initView before initData sets the video Uri, so the prepared listener is in
 * place before playback can start.
 */
package com.calnodor.unicorn.im.utils;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.event.MediaPreviewEvent;
import com.calnodor.unicorn.widgets.custom.BottomBtnLayout;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import statusbar.StatusBarUtils;

import util.DisplayUtils;
import util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class MediaPreviewActivity extends BaseActivity {

    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.main_image_view)
    ImageView mMainImageView;

    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar mProgressBar;

    @BindView(R.id.video_view)
    CustomVideoView mVideoView;

    @BindView(R.id.layout_bottom)
    BottomBtnLayout mLayoutBottom;

    /**
     * Stays null when the intent has no extras; the confirm button then posts an event with a null
     * Uri.
     */
    private Uri videoUri;


    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            videoUri = bundle.getParcelable("parcelable_obj");
        }

        // Without a Uri, neither view's visibility is changed here.
        if (videoUri == null) {
            return;
        }

        // A mime such as "video/mp4" takes the video branch; "image/jpeg", or a null mime when the
        // resolver does not know the type, goes to Glide.
        String mime = this.getContentResolver().getType(videoUri);
        LogUtil.logMessage("[Preview]Uri mime=" + mime);
        if (!TextUtils.isEmpty(mime) && mime.contains("video")) {
            mVideoView.setVideoURI(videoUri);
            mVideoView.setMediaController(new MediaController(this));
            mMainImageView.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
        } else {
            mMainImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            // dontAnimate shows the image without a fade, and DiskCacheStrategy.ALL caches both
            // the source and the transformed result.
            RequestOptions options = new RequestOptions().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(this)
                    .load(videoUri)
                    .apply(options)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onResourceReady(
                                Object resource, Object model, Target target,
                                DataSource dataSource, boolean isFirstResource) {
                            mProgressBar.setVisibility(View.GONE);
                            // Returning false lets Glide still place the loaded image into the
                            // target; this listener only hides the progress bar.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(
                                GlideException e,
                                Object model,
                                Target target,
                                boolean isFirstResource) {
                            mProgressBar.setVisibility(View.GONE);

                            // Returning false lets Glide still apply its failure handling to the
                            // target after the bar is hidden.
                            return false;
                        }
                    })
                    .into(mMainImageView);

        }

    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);

        // Confirming hands the previewed Uri back through EventBus and then finishes this screen.
        mLayoutBottom.setBottomBtnLayoutListener(new BottomBtnLayout.BottomBtnLayoutListener() {
            @Override
            public void onBackClick() {
            }

            @Override
            public void onButtonClick() {
                MediaPreviewEvent event = new MediaPreviewEvent();
                event.setUri(videoUri);
                EventBus.getDefault().post(event);
                finish();
            }
        });

        // Returning true marks the error handled, so VideoView shows no error dialog and does not
        // call the completion listener.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            LogUtil.logMessage("[VIDEO] ERROR!!!" + "+" + what + "," + extra);
            return true;
        });

        // The first completion restarts playback and turns on looping, so later ends repeat inside
        // the player.
        mVideoView.setOnCompletionListener(mp -> {
            if (mp != null) {
                mp.start();
                mp.setLooping(true);
            }
        });
        // Playback starts as soon as the player is prepared; the null check covers a view already
        // cleared.
        mVideoView.setOnPreparedListener(mp -> {
            LogUtil.logMessage("[VIDEO] onPrepared start!!");
            if (mVideoView != null) {
                mVideoView.start();
            }
        });

        // The view is made visible again when the first video frame renders; other info codes are
        // only consumed.
        mVideoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                LogUtil.logMessage("[VIDEO] onInfo start!");
                mVideoView.setVisibility(View.VISIBLE);
            }
            return true;
        });

    }

    @Override
    public void detachView() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_media_preview;
    }

    @Override
    public void init() {
        // initView must run before initData so the video listeners exist before setVideoURI.
        initView();
        initData();

        // Theme is applied last, after views are bound and filled.
        setupTheme(UserSessionStore.getThemeMode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // Stops playback through stopVideo when the screen is destroyed.
            mVideoView.stopVideo();
        }
    }

    @Override
    protected void setStatusBar() {

        // Sets a transparent light status bar first; setupTheme may later switch it to dark mode.
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }


    @Override
    public void setupTheme(int mode) {
        // Any mode other than 1 falls to the light branch, setting light status bar icons and the
        // light background.
        super.setupTheme(mode);

        // 1 is the dark theme
        if (mode == 1) {
            StatusBarUtils.setDarkMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line_dark);
        } else {
            StatusBarUtils.setLightMode(this);
            mLayoutRoot.setBackgroundResource(R.drawable.bg_top_line);
        }

        // The top bar and bottom buttons receive the same mode so their styling matches the root
        // background.
        mTopBar.applyTitleStyle(mode);
        mLayoutBottom.setTheme(mode);
    }
}
