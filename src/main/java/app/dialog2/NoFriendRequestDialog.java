/*
 * Shows a full-screen prompt with an avatar image or a muted, looping video, plus continue and
 * not-now actions reported through NoFriendRequestListener. The constructor binds the views, sets
 * up a fading window with a transparent status bar and a light 20 percent dim, and attaches the
 * media player listeners before any media is loaded. showMedia then chooses between image and
 * video. For a video, the listeners mute playback once it is prepared, show the video on its first
 * rendered frame, and restart it muted and looping when it finishes. Any dismissal goes through
 * the overridden dismiss, which then calls onDismiss.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calnodor.unicorn.widgets.custom.CustomVideoView;
import com.calnodor.unicorn.widgets.custom.dialog.CustomDlgBgView;
import com.calnodor.unicorn.widgets.custom.font.FontBoldTextView;
import com.calnodor.unicorn.widgets.custom.font.FontSemiBoldTextView;
import com.calnodor.unicorn.widgets.custom.image.RoundImageView;

import app.image.ImageLoader;
import util.LogUtil;

import datingorhookup.theunicorn.threesomechat.R;

public class NoFriendRequestDialog extends Dialog implements View.OnClickListener {
    private FontSemiBoldTextView infoText;
    private FontBoldTextView continueText, notNowText;
    private RoundImageView avatarView;
    private FrameLayout rootLayout;
    private CustomVideoView videoView;
    private NoFriendRequestListener listener;
    /**
     * Kept for the ImageLoader calls in showMedia.
     */
    private Context context;
    /**
     * Used only by setTheme.
     */
    private CustomDlgBgView bgView;

    public NoFriendRequestDialog(Context context, NoFriendRequestListener listener) {
        super(context, R.style.FullScreenDialogMaterial);
        setContentView(R.layout.dialog_no_friend_request);
        rootLayout = findViewById(R.id.layout_root);
        bgView = findViewById(R.id.dlg_bg_view);
        infoText = findViewById(R.id.tv_dlg_info);
        continueText = findViewById(R.id.tv_continue);
        notNowText = findViewById(R.id.tv_not_now);
        avatarView = findViewById(R.id.iv_avatar);
        notNowText.setOnClickListener(this);
        videoView = findViewById(R.id.video_view);
        continueText.setOnClickListener(this);
        this.context = context;
        this.listener = listener;
        // The window and media listeners are set up in the constructor, so they are already in
        // place before showMedia starts any load.
        configureWindow();
        setupVideoListeners();

    }

    private void configureWindow() {
        Window window = getWindow();
        // Lets the layout draw under the status bar while keeping its insets stable; with the two
        // calls below, the status bar area becomes transparent.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds,
        // which this flag turns on.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A lighter dim than the other dialogs in this package: 20 percent rather than 60.
        attributes.dimAmount = 0.2f;
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);

        // Let content extend into the display cutout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(attributes);
        // Fades in and out instead of sliding from the bottom.
        window.setWindowAnimations(R.style.fade_in_out);
        onWindowAttributesChanged(attributes);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void setupVideoListeners() {
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                LogUtil.logMessage("[VIDEO] ERROR!!!+" + i + "," + i1);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and no completion callback follows.
                return true;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarts the finished clip muted and switches looping on, so later passes loop
                // inside the player and this callback does not fire again.
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.start();
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.setLooping(true);
                }

            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                LogUtil.logMessage("[VIDEO] onPrepared start!!");
                if (mp != null) {
                    // The player is muted before start, so playback is silent from the first
                    // frame.
                    mp.setVolume(0, 0);
                }
                if (videoView != null) {
                    videoView.start();
                }

            }

        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                LogUtil.logMessage("[VIDEO] onInfo what=" + i);
                // On the first rendered video frame, the video view is made visible and any avatar
                // that is still visible is hidden.
                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    LogUtil.logMessage("[VIDEO] onInfo start!");
                    videoView.setVisibility(View.VISIBLE);
                    if (avatarView != null && avatarView.getVisibility() == View.VISIBLE) {
                        if (avatarView != null) {
                            avatarView.setVisibility(View.GONE);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Does nothing if the avatar view is absent. For a video it shows the video view and hides the
     * avatar before loading the link; otherwise it hides the video and loads the link as an image.
     * Each branch sets the visibility of both views, so switching between the two kinds of media
     * works in either direction.
     */
    public void showMedia(String link, boolean isVideo) {
        if (avatarView != null) {
            if (isVideo) {
                videoView.setVisibility(View.VISIBLE);
                if (avatarView != null) {
                    avatarView.setVisibility(View.GONE);
                }
                ImageLoader.playVideo(context, link, videoView);
            } else {
                videoView.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                ImageLoader.loadImageQuick(context, link, avatarView);
            }
        }
    }


    @Override
    public void dismiss() {
        // The parent dismiss runs first and onDismiss follows; after a not-now tap the listener
        // therefore sees onNotNow and then onDismiss.
        super.dismiss();
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Continue only notifies the listener; the dialog stays open until the caller dismisses
        // it.
        if (id == R.id.tv_continue) {
            if (listener != null) {
                listener.onContinue();
            }
        } else if (id == R.id.tv_not_now) {
            if (listener != null) {
                listener.onNotNow();
            }
            dismiss();
        }
    }

    /**
     * Only the background view takes the theme.
     */
    public void setTheme(int theme) {
        bgView.setTheme(theme);
    }

    /**
     * onDismiss fires on every dismissal, and after onNotNow when that button was the cause.
     */
    public interface NoFriendRequestListener {
        void onDismiss();

        void onNotNow();

        void onContinue();
    }
}
