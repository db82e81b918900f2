/*
 * Shows a user's avatar in a compound view built from an inflated layout with a still image, a
 * placeholder image, a video view, a progress spinner and left and right tap zones. displayAvatar
 * drives all of it: an empty path shows the placeholder, and any other path loads the image
 * through ImageLoader with a Glide listener that clears the spinner. When type is 3 the same path
 * also plays in the video view, muted and looping, and the still image is hidden once video frames
 * render. setShowProgress decides whether the spinner appears during loads, and
 * setLeftAndRightClickListener sends taps on the side zones to a CommonAvatarListener.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calnodor.unicorn.app.UserSessionStore;

import datingorhookup.theunicorn.threesomechat.R;
import app.image.ImageLoader;
import util.LogUtil;
import util.ResourceUtil;

public class CommonAvatarView extends RelativeLayout implements View.OnClickListener {

    private ImageView avatarView;
    private ImageView defaultAvatarView;

    /**
     * Side tap zones from the layout; they get click handlers only in
     * setLeftAndRightClickListener.
     */
    private View leftPageView;
    private View rightPageView;

    private CustomVideoView videoView;

    private Context context;
    private CommonAvatarListener commonAvatarListener;
    private ProgressBar progressBar;
    /**
     * Recomputed on each displayAvatar call with a non-empty path; true only for type 3.
     */
    private boolean videoMode;
    /**
     * Boxed, but it starts at true and is only assigned from a primitive, so unboxing it in
     * displayAvatar cannot hit null.
     */
    private Boolean showProgress = true;
    private RelativeLayout rootLayout;

    public CommonAvatarView(Context context) {
        super(context);
        init(context, null);
    }

    public CommonAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors end here, so every instance has its children looked up and themed the
     * same way.
     */
    private void init(Context context, AttributeSet attrs) {

        this.context = context;
        // Attaches the layout to this view, which is why the findViewById lookups that follow find
        // its children.
        inflate(context, R.layout.layout_common_avatar, this);
        avatarView = findViewById(R.id.iv_avatar);
        defaultAvatarView = findViewById(R.id.iv_avatar_def);
        videoView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.progress);
        rootLayout = findViewById(R.id.layout_root);

        avatarView.setOnClickListener(this);
        leftPageView = findViewById(R.id.view_page_left);
        rightPageView = findViewById(R.id.view_page_right);

        // The dark or light placeholder and background are chosen once, at construction, so a
        // later change of this flag does not restyle views already created.
        if (UserSessionStore.isAlwaysAllowed()){
            defaultAvatarView.setImageResource(R.drawable.avatar_def_r_b_dark);
            rootLayout.setBackgroundColor(ResourceUtil.getColorById(R.color.placeholder_dark));
        }else{
            defaultAvatarView.setImageResource(R.drawable.avatar_def_r_b);
            rootLayout.setBackgroundColor(ResourceUtil.getColorById(R.color.placeholder));
        }
    }

    public CommonAvatarListener getOnCommonAvatarListener() {
        return commonAvatarListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Shares the field with setLeftAndRightClickListener, so whichever of the two is called last
     * supplies the side-tap callbacks.
     */
    public void setOnCommonAvatarListener(CommonAvatarListener listener) {
        this.commonAvatarListener = listener;
    }

    /**
     * Any exception thrown while the loads are being set up is caught and printed, so callers
     * never see a failure from this method.
     */
    public void displayAvatar(final String filePath, int type) {

        try {
            // Null or empty path: the placeholder shows and the method returns early, leaving the
            // image and video views as a previous call left them.
            if (TextUtils.isEmpty(filePath)) {
                defaultAvatarView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(GONE);
                return;
            }
            defaultAvatarView.setVisibility(View.GONE);
            if (showProgress)
                progressBar.setVisibility(View.VISIBLE);
            // type 3 means the avatar is a video
            videoMode = type == 3;

            avatarView.setVisibility(View.VISIBLE);
            LogUtil.logDebug("okhttp", "displayAvatar=" + filePath);
            // Both callbacks return false, so Glide goes on with its own handling after the
            // spinner is hidden. On failure the placeholder is shown again, while on success it
            // stays hidden.
            ImageLoader.loadImageFromUrl(context, filePath, avatarView, null, new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(GONE);
                    defaultAvatarView.setVisibility(GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    LogUtil.logDebug("okhttp", "onLoadFailed---e=" + e.toString());
                    progressBar.setVisibility(GONE);
                    defaultAvatarView.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            // Example: type 3 with a URL starts both the image load and the video, so the image
            // acts as a poster until the first frame renders.
            if (videoMode) {
                videoView.setVisibility(View.VISIBLE);
                // While a video is playing, listener setup and playVideo are skipped, so a repeat
                // call keeps the current playback and only reloads the image.
                if (!videoView.isPlaying()) {
                    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        /***
                         * 播放完视频后
                         */
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            if (mediaPlayer != null) {
                                LogUtil.logMessage("[VIDEO] MediaPlayer start!!");
                                // Volume is zeroed before and after the restart so the replay
                                // stays muted.
                                mediaPlayer.setVolume(0, 0);
                                mediaPlayer.start(); // 恢复
                                mediaPlayer.setVolume(0, 0);
                                // After looping is turned on, later ends repeat on their own, so
                                // this restart logic is only needed for the first completion.
                                mediaPlayer.setLooping(true);
                                avatarView.setVisibility(View.GONE);
                            }
                        }
                    });

                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        /***
                         * 1、准备好播放视频，start()
                         */
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            LogUtil.logMessage("[VIDEO] onPrepared start!!");
                            // 视频准备完毕
                            if (mp != null) {
                                mp.setVolume(0, 0);
                            }
                            if (videoView != null) {
                                videoView.start();
                            }
                        }
                    });
                    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        /***
                         * 视频播放失败
                         */
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            LogUtil.logMessage("[VIDEO] ERROR!!!+" + what + "," + extra);
                            // Returning true marks the error as handled, so VideoView neither
                            // shows its error dialog nor calls the completion listener. The still
                            // image stays visible because nothing here hides it.
                            return true;
                        }
                    });
                    videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            LogUtil.logMessage("[VIDEO] onInfo what = " + what);
                            // Hides the still image only once the first video frame is drawn, so
                            // no blank frame shows between the two.
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                LogUtil.logMessage("[VIDEO] onInfo start!");
                                avatarView.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    });

                    LogUtil.logDebug("okhttp", "displayAvatar=" + filePath);

                    // The listeners are registered before this call so they are already in place
                    // when playback events come from the view.
                    ImageLoader.playVideo(context, filePath, videoView);

                }
            } else {
                videoView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The handlers read the field at click time, so a later setOnCommonAvatarListener call changes
     * who receives these taps. Both pass this whole view, not the tapped zone.
     */
    public void setLeftAndRightClickListener(final CommonAvatarListener listener) {
        commonAvatarListener = listener;
        leftPageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonAvatarListener != null) {
                    commonAvatarListener.onLeftClick(CommonAvatarView.this);
                }
            }
        });
        rightPageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonAvatarListener != null) {
                    commonAvatarListener.onRightClick(CommonAvatarView.this);
                }
            }
        });
    }

    /**
     * Turning the spinner off hides it at once. Turning it on shows nothing until the next
     * displayAvatar call with a non-empty path.
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        if(progressBar != null) {
            if(!showProgress)
                progressBar.setVisibility(GONE);
        }
    }

    /**
     * Callbacks for taps on the left and right zones; each one receives the CommonAvatarView
     * itself.
     */
    public interface CommonAvatarListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }
}
