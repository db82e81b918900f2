/*
 * Full-screen viewer for one image, GIF or muted looping video, with an optional delete action.
 * init runs initView first, which shows the progress bar and registers the video listeners. It
 * then runs initData, which reads the intent extras, settles the final url and picks a display
 * branch, and applies the theme last. Loader callbacks and the video's rendering-start info hide
 * the progress bar. Tapping the delete area either starts a delete through the service and waits
 * for a MediaDeleteEvent before closing, or posts a DeleteLocalAvatarEvent and closes at once.
 */
package com.calnodor.unicorn.im.utils;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.base.BaseActivity;
import com.calnodor.unicorn.entity.common.MediaBean;
import com.calnodor.unicorn.entity.event.DeleteLocalAvatarEvent;
import com.calnodor.unicorn.entity.event.MediaDeleteEvent;
import com.calnodor.unicorn.service.UploadMediaService;
import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.TopBar;

import datingorhookup.theunicorn.threesomechat.R;

import util.LogUtil;
import util.ResourceUtil;
import util.DisplayUtils;

import app.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import statusbar.StatusBarUtils;

import com.bumptech.glide.request.target.Target;

public class PhotoViewerActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.main_image_view)
    ImageView mMainImageView;
    @BindView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.progress_bar)
    ContentLoadingProgressBar mProgressBar;
    @BindView(R.id.layout_del)
    FrameLayout mLayoutDel;
    @BindView(R.id.video_view)
    CustomVideoView mVideoView;


    /**
     * Source to show: taken from the "url" extra, then replaced by the MediaBean's display url,
     * then by a locally stored path when one exists.
     */
    private String url;
    /**
     * Type string from the extras; "gif" anywhere in it, in any case (e.g. "image/GIF"), selects
     * the GIF loader for media that is not video.
     */
    private String type;
    /**
     * From the "is_edit" extra; it only decides whether the delete area is shown.
     */
    private boolean editable;
    /**
     * Optional media object; when present it outranks the "url" extra, can mark the item as video,
     * supplies the thumbnail and drives the delete path.
     */
    private MediaBean mediaBean;

    /**
     * initView must run before initData so the video listeners are in place before playback can
     * start.
     */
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
            type = bundle.getString("type", "");
            editable = bundle.getBoolean("is_edit", false);
            mediaBean = bundle.getParcelable("parcelable_obj");
        }

        //如果使用MediaBean则优先
        if (mediaBean != null) {
            url = mediaBean.getDisplayUrl();
        }
        //从本地缓存获取
        String localPath = UserSessionStore.getStringMapValue(url);
        if (!TextUtils.isEmpty(localPath)) {
            LogUtil.logMessage("[Photo][IM][LocalPath]=" + localPath);
            url = localPath;
        }

        if (editable) {
            mLayoutDel.setVisibility(View.VISIBLE);
        } else {
            mLayoutDel.setVisibility(View.GONE);
        }

        // 类型3为视频
        if (!TextUtils.isEmpty(url) && (url.endsWith(".mp4") || (mediaBean != null && mediaBean.getType() == 3))) {
            mMainImageView.setVisibility(View.VISIBLE);
            String videoPicUrl = "";
            if (mediaBean != null) {
                // 只使用本地缩略图
                String thumbnailUrl = mediaBean.getThumbnailUrl();
                // Only a thumbnail given as an absolute local path is used, with ".mp4" swapped
                // for ".jpg", e.g. "/x/a.mp4" becomes "/x/a.jpg"; otherwise videoPicUrl stays
                // empty.
                if (!TextUtils.isEmpty(thumbnailUrl) && thumbnailUrl.startsWith("/")) {
                    videoPicUrl = thumbnailUrl.replace(".mp4", ".jpg");
                }
            }
            ImageLoader.loadImageFromUrl(mContext, videoPicUrl, mMainImageView, null, null);

            //播放视频
            ImageLoader.playVideo(mContext, url, mVideoView);
        } else {
            // Both loader branches hide the progress bar on success and on failure, and return
            // false so Glide still applies its normal handling of the result to the target.
            if (type != null && type.toLowerCase().contains("gif")) {
                // 显示GIF文件
                ImageLoader.loadImage(this, url, mMainImageView, null, new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                });
            } else {
                ImageLoader.loadImageFromUrl(this, url, mMainImageView, null, new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }
                });

            }
        }

    }

    private void initView() {
        DisplayUtils.applyStatusBarPadding(this, mLayoutRoot);
        mTopBar.setTopBarListener(this);
        // Stays visible until a loader callback or the video's rendering-start info hides it.
        mProgressBar.setVisibility(View.VISIBLE);

        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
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
                // Restarts after the first pass and turns looping on, so later passes repeat
                // without coming back here.
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);

                }
            }

        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LogUtil.logMessage("[VIDEO] onPrepared start!!");

                if (mediaPlayer != null) {
                    // Playback is muted before it starts.
                    mediaPlayer.setVolume(0.0F, 0.0F);
                }

                if (mVideoView != null) {
                    mVideoView.start();
                }

            }
        });

        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    LogUtil.logMessage("[VIDEO] onInfo start!");
                    mProgressBar.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);

                    // Hides the still once real frames are drawn, so the two never overlap.
                    if (mMainImageView != null && mMainImageView.getVisibility() == View.VISIBLE) {
                        if (mMainImageView != null) {
                            mMainImageView.setVisibility(View.GONE);
                        }
                    }
                }

                return true;
            }
        });
    }

    /**
     * Paired with showProgress around the service delete; each calls the base class first, then
     * hides or shows the tip, which carries the deleting text.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        hideProgressWithTip();
    }

    @Override
    public void showProgress() {
        super.showProgress();
        showProgressWithTip(ResourceUtil.getStringById(R.string.common_deleting));

    }

    /**
     * Does nothing without a MediaBean. A non-empty relative path marks the bean as deleting,
     * shows the progress tip and starts the delete service with the media type and path; the
     * screen then stays open until MediaDeleteEvent arrives.
     */
    private void uploadOrDeleteMedia() {
        if (mediaBean != null) {
            String path = mediaBean.getRelativeUrlPath();
            int type = mediaBean.getType();
            if (!TextUtils.isEmpty(path)) {
                //1)要删除的媒体
                mediaBean.setLocalStatus(MediaBean.MEDIA_LOCAL_STATUS_DELETEING);
                showProgress();
                UploadMediaService.startDeleteMedia(AppApplication.getInstance(), type, path);
            } else {
                // 2)本地头像，通知删除
                int pos = mediaBean.getPosition() - 1;
                DeleteLocalAvatarEvent deleteLocalAvatarEvent = new DeleteLocalAvatarEvent();
                deleteLocalAvatarEvent.setPos(pos);
                deleteLocalAvatarEvent.setUrl(path);
                EventBus.getDefault().post(deleteLocalAvatarEvent);
                finish();
            }
        }
    }

    /**
     * Sets a transparent, light status bar; setupTheme switches it to dark mode when theme 1 is
     * applied.
     */
    @Override
    protected void setStatusBar() {
        StatusBarUtils.setTransparent(this, null);
        StatusBarUtils.setLightMode(this);
    }

    @OnClick(R.id.layout_del)
    public void onClick() {
        uploadOrDeleteMedia();
    }

    /**
     * 删除媒体请求回复
     */
    @Subscribe
    public void onEventMainThread(MediaDeleteEvent mediaDeleteEvent) {
        LogUtil.logMessage("######事件接收:########\n" + mediaDeleteEvent.toString());
        hideProgress();
        // Progress is hidden in both outcomes; only success closes the screen, while failure just
        // logs and leaves the delete area available for another try.
        if (mediaDeleteEvent.isSuccess()) {
            LogUtil.logMessage("媒体删除成功！！");
            finish();
        } else {
            LogUtil.logMessage("媒体删除失败！");
        }
    }

    /**
     * Any theme value other than 1 falls back to the light status bar and background.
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
        return R.layout.activity_photo_viewer;
    }

    /**
     * No presenter is used and nothing needs detaching, so both hooks stay empty.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void detachView() {

    }
}
