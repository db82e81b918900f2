/*
 * Plays one video source on a TextureView and implements MediaController.MediaPlayerControl, so a
 * standard controller can drive it. Two fields work together: currentState holds what the
 * MediaPlayer has actually reached, and targetState holds what the caller last asked for. The
 * prepared listener replays any start or seek requested while preparing. Opening a source and
 * getting a surface can happen in either order; whichever comes second attaches the Surface to the
 * player. openVideo, stopVideo and detaching all tear the player down through releasePlayer.
 */
package com.calnodor.unicorn.widgets.custom;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

/**
 * Video player drawn on a TextureView, so it can sit in lists, be faded and be clipped like any
 * other view. The view keeps the size its layout gives it. A source is opened as soon as it is
 * set; the picture appears once the view's surface exists. Playback requested before the player
 * is prepared starts when it is.
 */
public class FixedTextureVideoView extends TextureView implements MediaController.MediaPlayerControl {
    private static final String TAG = "TextureVideoView";

    /**
     * Only ERROR, IDLE and PREPARING block calls into the player; PREPARED, PLAYING, PAUSED and
     * COMPLETED let the player be queried and driven.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private Uri uri;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * Seek position in ms requested before the player could seek; 0 means none is pending.
     */
    private int seekWhenPrepared;
    /**
     * Last percentage from the buffering callback; getBufferPercentage reports 0 while there is no
     * player.
     */
    private int bufferPercentage;
    private MediaController mediaController;

    /**
     * Caller's listeners; the private listeners below update state first and then forward to these
     * when they are set.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;

    public FixedTextureVideoView(Context context) {
        super(context);
        init();
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // Each new texture gets a new Surface. An existing player is switched onto it;
                // otherwise a source that was set before the view had a surface is opened now.
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                } else if (uri != null) {
                    openVideo();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The player is detached before the Surface is released so it does not render into
                // a released Surface. Returning true lets TextureView release the SurfaceTexture
                // itself.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setVideoPath(String path) {
        // A null path clears the source, which releases any current player and opens no new one.
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new source starts from the beginning, so a seek left pending from the previous source
        // is dropped.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        // The old player goes first, but targetState is kept, so a start requested earlier still
        // takes effect once the new player is prepared.
        releasePlayer(false);
        if (uri == null) {
            return;
        }
        try {
            MediaPlayer player = new MediaPlayer();
            // Stored before setup so the catch block can hand it to the error listener and a later
            // releasePlayer can free it.
            mediaPlayer = player;
            player.setOnPreparedListener(preparedListener);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorListener);
            player.setOnInfoListener(infoListener);
            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    bufferPercentage = percent;
                }
            });
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            // An unreadable or unsupported URI throws here and lands in the catch below.
            player.setDataSource(getContext(), uri);
            // Without a surface, preparation still goes ahead; the surface listener attaches the
            // surface when it becomes available.
            if (surface != null) {
                player.setSurface(surface);
            }
            // Preparation runs in the background; preparedListener takes over when it finishes.
            player.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + uri, e);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Setup failures go through the same listener as player errors, so callers get one
            // kind of error callback.
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // State becomes PREPARED before the caller's listener runs, so that listener can
            // already query duration or seek. The pending seek and any requested start follow.
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            if (seekWhenPrepared != 0) {
                // For example, seekTo(5000) called while preparing stored 5000; now the player can
                // seek, so this call seeks and clears it.
                seekTo(seekWhenPrepared);
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // targetState is reset too, so no earlier start request lingers. COMPLETED still
            // counts as a playback state, so start plays the video again.
            currentState = STATE_COMPLETED;
            targetState = STATE_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.w(TAG, "error " + what + "," + extra);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(mp, what, extra);
            }
            // Handled either way: no completion follows an error.
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // The info event counts as handled only when a caller listener exists and returns
            // true.
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    /**
     * Shows the given controller over this view while a video is set; a tap toggles it.
     */
    public void setMediaController(MediaController controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (mediaController != null) {
            // The controller is anchored to the parent view when there is one. It is enabled only
            // while a prepared player exists: preparedListener enables it and releasePlayer
            // disables it.
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView(getParent() instanceof android.view.View
                    ? (android.view.View) getParent() : this);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event toggles the controller, and only while the player can be driven; the
        // event still reaches the base class.
        if (event.getAction() == MotionEvent.ACTION_DOWN && mediaController != null && isInPlaybackState()) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            // When the player is not yet playable, only targetState is recorded, and
            // preparedListener calls start later.
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // The request is recorded even before preparation, so pausing cancels a pending start.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /**
     * Plays on from where the video stands: at once when it is ready, else once prepared. After
     * the player was stopped the source is opened again.
     */
    public void resumePlayback() {
        // After stopVideo or a detach there is no player, so the kept source is opened again and
        // start queues playback.
        if (mediaPlayer == null && uri != null) {
            openVideo();
        }
        start();
    }

    /**
     * Stops playback and frees the player; the view keeps its source, so resumePlayback or start
     * plays it again from the beginning.
     */
    public void stopVideo() {
        releasePlayer(true);
    }

    private void releasePlayer(boolean clearTarget) {
        if (mediaPlayer != null) {
            try {
                // Any RuntimeException from reset or release is logged, and the reference is
                // dropped anyway.
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "release failed", e);
            }
            mediaPlayer = null;
            currentState = STATE_IDLE;
            // openVideo passes false to keep a requested play or pause across a reopen; stopVideo
            // and detaching pass true.
            if (clearTarget) {
                targetState = STATE_IDLE;
            }
        }
        if (mediaController != null) {
            mediaController.setEnabled(false);
        }
    }

    @Override
    public int getDuration() {
        // -1 for duration and 0 for position are the answers when no playable player exists.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            // A seek done now replaces any pending one; before preparation the value waits for
            // preparedListener.
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        // A MediaController uses these three answers to enable its pause and seek buttons, so they
        // are always enabled here.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The requested state is cleared but the source stays set. A new surface reopens the
        // source without starting it.
        releasePlayer(true);
    }
}
