/*
 * Wraps MediaPlayer so its state can be read back. Each overridden control call records a Status
 * after the parent call returns, and completion is intercepted to record COMPLETED before the
 * caller's listener runs.
 */
package com.calnodor.unicorn.player;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 自定义的托管状态MediaPlayer
 */
public class ManagedMediaPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener {

    public enum Status {
        IDLE,
        INITIALIZED,
        STARTED,
        PAUSED,
        STOPPED,
        COMPLETED

        ;
    }

    /**
     * Starts as IDLE; there is no prepared state, so after prepareAsync the status stays
     * INITIALIZED until start.
     */
    private Status status = Status.IDLE;
    private OnCompletionListener completionListener;

    public ManagedMediaPlayer() {
        super();
        super.setOnCompletionListener(this); // use our listener and call back to original
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        status = Status.COMPLETED;
        if (completionListener != null) {
            completionListener.onCompletion(mp);
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        // The status is set only after the parent call returns, so a call that throws
        // IllegalStateException leaves the recorded status unchanged; the other overrides work the
        // same way.
        super.pause();
        status = Status.PAUSED;
    }

    @Override
    public void reset() {
        super.reset();
        status = Status.IDLE;
    }

    @Override
    public void setDataSource(String url) throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        super.setDataSource(url);
        status = Status.INITIALIZED;
    }

    @Override
    public void start() {
        super.start();
        status = Status.STARTED;
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        status = Status.STOPPED;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener; // invert control
    }
}
