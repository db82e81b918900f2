/*
 * Plays one audio item at a time through a single shared player. play or playWithDefaultStream
 * resets the player, routes remote urls through the HttpProxyCacheServer local proxy and prepares
 * asynchronously. onPrepared then starts playback, takes audio focus and a Wi-Fi lock, and starts
 * a background loop that reports progress. State lives in the ManagedMediaPlayer status, the
 * current bean and the hasPrepared flag. Changes go both to registered AudioPlayerListeners and,
 * as AudioPlayEvents, to the default EventBus. Completion, errors and release tear the player
 * down, and the next play or isCached call rebuilds it.
 */
package com.calnodor.unicorn.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import audio.AudioFocusHelper;
import audio.AudioPlayerListener;

import com.geek.thread.ThreadPriority;
import com.geek.thread.ThreadType;
import com.calnodor.unicorn.app.AppApplication;
import com.calnodor.unicorn.entity.event.AudioPlayEvent;

import com.geek.thread.GeekThreadManager;
import com.geek.thread.GeekRunnable;
import org.greenrobot.eventbus.EventBus;

import com.danikula.videocache.HttpProxyCacheServer;

import util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener {

    /**
     * Null until initPlayer runs and again after release; play, playWithDefaultStream and isCached
     * rebuild it when it is null.
     */
    private ManagedMediaPlayer mediaPlayer;
    private WifiManager.WifiLock wifiLock;
    private AudioFocusHelper audioFocus;
    private      HttpProxyCacheServer cacheManager;
    private AudioBean currentBean;
    /**
     * Set as soon as prepareAsync has been issued, not when preparation finishes, and cleared by
     * stop; startPlayback releases the whole player when it finds this false.
     */
    private boolean hasPrepared;



    /**
     * Sleep between progress reports, so 50 ms gives about 20 onProgress calls per second; play
     * and playWithDefaultStream set it back to 50.
     */
    private int progressIntervalMs = 50;

    public HashMap<String, DurationCallback> callbacks = new HashMap<>();

    /**
     * Receives the length measured by fetchDuration, in whole seconds, together with the url it
     * was asked for.
     */
    public interface DurationCallback {
        void onDurationReady(String url, int duration);
    }


    /**
     * Listeners told of start, pause, stop, release and progress; addListener and removeListener
     * change it under the instance lock, and addListener skips null and duplicates.
     */
    List<AudioPlayerListener> listeners = new ArrayList<>();


    /**
     * Reached from onPrepared and from resume. Playback goes ahead even when audio focus is
     * refused; that case is only logged. If hasPrepared is false, as after stop, the player is
     * released instead of started. After start it takes the Wi-Fi lock, posts STARTED with a copy
     * of the bean, notifies listeners and starts the progress loop.
     */
    private void startPlayback() {
        try {
            boolean audioFocused = audioFocus.requestFocus();
            if (!audioFocused) {
                Log.e("AudioPlayer", "获取音频焦点失败");
            }
            if (currentBean != null && mediaPlayer != null) {
                Log.d("AudioPlayer", "START_in");
                if (!hasPrepared) {
                    Log.d("AudioPlayer", "RELEASE~");
                    this.release();
                    return;
                }

                mediaPlayer.start();
                wifiLock.acquire();
                EventBus.getDefault().post(new AudioPlayEvent(AudioBean.copy(currentBean), ManagedMediaPlayer.Status.STARTED));
                notifyStart(currentBean.getUrl());

                Log.d("AudioPlayer", "audioPlay:" + currentBean.getUrl());
                // Polls on a low-priority pool thread, so listeners get onProgress off the calling
                // thread. The loop ends once the status leaves STARTED (after pause, stop or
                // completion), or once release clears the player or the bean.
                GeekThreadManager.getInstance().execute(new GeekRunnable(ThreadPriority.LOW) {
                    @Override
                    public void run() {
                        while (mediaPlayer != null && getStatus() == ManagedMediaPlayer.Status.STARTED && currentBean != null) {
                            try {
                                Thread.sleep(progressIntervalMs);
                                // Reads the bean into a local so that a release on another thread
                                // between the null check and getUrl cannot null it mid-call.
                                AudioBean bean = currentBean;
                                if (bean != null) {

                                    // Both values are in milliseconds and read 0 unless the player
                                    // is STARTED or PAUSED.
                                    notifyProgress(bean.getUrl(), getDuration(), getPosition());
                                }
                            } catch (InterruptedException e) {

                                e.printStackTrace();
                            }
                        }
                    }
                }, ThreadType.NORMAL_THREAD);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyRelease(String url) {
        if (listeners != null) {
            for (AudioPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onRelease(url);
                }
            }
        }
    }

    private void notifyPause(String url) {
        if (listeners != null) {
            for (AudioPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onPause(url);
                }
            }
        }
    }

    private void notifyStart(String url) {
        if (listeners != null) {
            for (AudioPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onStart(url);
                }
            }
        }
    }

    /**
     * Unlike the other notify methods, this one catches and prints exceptions thrown by a
     * listener, so a failing listener does not end the progress loop.
     */
    private void notifyProgress(String url, long duration, long position) {
        try {
            if (listeners != null) {
                for (AudioPlayerListener listener : listeners) {
                    if (listener != null) {
                        listener.onProgress(url, duration, position);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyStop(String url) {
        if (listeners != null) {
            for (AudioPlayerListener listener : listeners) {
                if (listener != null) {
                    listener.onStop(url);
                }
            }
        }
    }

    /**
     * setDataSource moves the status to INITIALIZED, then asynchronous preparation starts and ends
     * at onPrepared. If either call throws, the error is only logged, onPrepared is never reached
     * and nothing plays.
     */
    private void prepareSource(String url) {
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            hasPrepared = true;
            Log.d("AudioPlayer", "PLAY" + "_prepareAsync");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AudioPlayer", "该资源无法播放");
        }
    }


    /**
     * Only a PAUSED player is restarted; from any other status, including STOPPED after stop, this
     * does nothing. It goes through startPlayback so that focus, the Wi-Fi lock and the progress
     * loop are taken again.
     */
    public void resume() {
        try {
            if (getStatus() == ManagedMediaPlayer.Status.PAUSED) {
                startPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears hasPrepared before anything else, so a preparation still in flight ends in release
     * rather than playback when onPrepared arrives.
     */
    public void stop() {
        try {
            Log.d("AudioPlayer", "STOP_INIT" + " mHasPrepareAudio=" + hasPrepared);
            hasPrepared = false;
            // MediaPlayer rejects stop in the idle and initialized states with
            // IllegalStateException, so only these three tracked states are stopped; listeners
            // hear onStop only in that case.
            if (this.getStatus() == ManagedMediaPlayer.Status.STARTED || this.getStatus() == ManagedMediaPlayer.Status.PAUSED || this.getStatus() == ManagedMediaPlayer.Status.COMPLETED) {
                mediaPlayer.stop();
                Log.d("AudioPlayer", "STOP");
                if (audioFocus != null) {
                    audioFocus.abandonFocus();
                }
                if (currentBean != null) {
                    notifyStop(currentBean.getUrl());
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }


    /**
     * Measures a remote file's length with a separate throwaway MediaPlayer, apart from the shared
     * player and its status. Empty urls and paths starting with "/" are ignored, and the callback
     * is then never called. The callback runs from onPrepared with whole seconds: 125400 ms
     * becomes 125 by integer division. After that the temporary player is reset and released.
     */
    public void fetchDuration(final String url, final DurationCallback callback) {
        if (TextUtils.isEmpty(url) || url.startsWith("/") ) {
            return;//检查是否为标准url
        }
        if (this.cacheManager != null) {
            this.cacheManager.getProxyUrl(url);
        }
        try {
            LogUtil.logMessage("[Audio][Cache]" + "downLoadUrl" + " =" + url);
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setWakeMode(AppApplication.getInstance(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.logMessage("[Audio][Cache]" + "Error urlOrg" + "=" + url + ","+ "what"+ "=" + what + "," + "extra"+ "=" + extra );
                    return false;
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int second = mp.getDuration()/1000;
                    try {
                        LogUtil.logMessage( "[Audio][Cache]" + "异步文件准备完成");
                        LogUtil.logDebug("[Audio][Cache]" + "异步文件时长",  second + "");
                        callback.onDurationReady(url, second);
                        mp.reset();
                        mp.release();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }



    }



    /**
     * Copies the field to a local because release may null it on another thread while the progress
     * loop calls this. Returns milliseconds only in STARTED or PAUSED, and 0 otherwise or when the
     * player throws IllegalStateException.
     */
    public int getPosition() {
        ManagedMediaPlayer player = mediaPlayer;
        try {
            if (player != null && (player.getStatus() == ManagedMediaPlayer.Status.STARTED || player.getStatus() == ManagedMediaPlayer.Status.PAUSED)) {
                return player.getCurrentPosition();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same guards as getPosition: a three-minute track reads 180000 while the player is STARTED or
     * PAUSED, and 0 in any other status.
     */
    public int getDuration() {
        ManagedMediaPlayer player = mediaPlayer;
        try {
            if (player != null && (player.getStatus() == ManagedMediaPlayer.Status.STARTED || player.getStatus() == ManagedMediaPlayer.Status.PAUSED)) {
                return player.getDuration();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A missing player reads as STOPPED, so pause, resume and stop touch no player before
     * initPlayer or after release.
     */
    public ManagedMediaPlayer.Status getStatus() {
        ManagedMediaPlayer player = mediaPlayer;
        if (player != null) {
            return player.getStatus();
        }
        return ManagedMediaPlayer.Status.STOPPED;
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * Reached through ManagedMediaPlayer's completion hook after it has recorded COMPLETED. Posts
     * the bean itself rather than a copy, then releases the whole player, so the next play builds
     * a new one.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        EventBus.getDefault().post(new AudioPlayEvent(currentBean, ManagedMediaPlayer.Status.COMPLETED));
        this.release();
    }

    /**
     * Releases the whole player on any error; returning false tells MediaPlayer the error was not
     * handled here.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        Log.e("AudioPlayer", "MediaPlayer onError what " + what + " extra " + extra);
        this.release();
        return false;
    }

    /**
     * Ends the asynchronous preparation begun in prepareSource; playback starts here, not in play.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        startPlayback();
    }


    /**
     * The JVM creates INSTANCE once, during class initialization, on the first getInstance call.
     * The MediaPlayer itself is created later, by initPlayer.
     */
    private static class SingletonHolder {
        private static AudioPlayer INSTANCE = new AudioPlayer();
    }

    public static AudioPlayer getInstance() {

        return AudioPlayer.SingletonHolder.INSTANCE;
    }

    public MediaPlayer getMediaPlayer() {

        return mediaPlayer;
    }

    /**
     * Returns a copy, so callers cannot change the bean the player holds; null when nothing is
     * loaded.
     */
    public AudioBean getCurrentBean() {

        return AudioBean.copy(currentBean);
    }

    public void initDefault() {

        this.initPlayer(AudioManager.STREAM_MUSIC);
    }

    /**
     * Builds a fresh ManagedMediaPlayer with a partial wake lock so the CPU keeps running during
     * playback. Registers this object for completion, prepared, buffering and error callbacks.
     * Creates the Wi-Fi lock, the focus helper and the cache proxy. Completion is routed through
     * ManagedMediaPlayer, which records COMPLETED before calling back here.
     */
    public void initPlayer(int streamType) {
        try {
            this.mediaPlayer = new ManagedMediaPlayer();//托管状态
            this.mediaPlayer.setWakeMode(AppApplication.getInstance(), PowerManager.PARTIAL_WAKE_LOCK);
            this.mediaPlayer.setAudioStreamType(streamType);
            this.mediaPlayer.setOnCompletionListener(this);
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnBufferingUpdateListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.wifiLock = ((WifiManager) AppApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
            this.audioFocus = new AudioFocusHelper(AppApplication.getInstance());

            cacheManager = AppApplication.getVideoCache(AppApplication.getInstance());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Acts only on a STARTED player, and the change to PAUSED also ends the progress loop at its
     * next check. The Wi-Fi lock and audio focus are given back, and resume takes them again.
     */
    public void pause() {
        try {
            if (getStatus() == ManagedMediaPlayer.Status.STARTED) {
                mediaPlayer.pause();
                Log.d("AudioPlayer", "PAUSE");
                if (wifiLock.isHeld()) {
                    wifiLock.release();
                }
                if (audioFocus != null) {
                    audioFocus.abandonFocus();
                }
                notifyPause(currentBean.getUrl());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public boolean isPaused() {
        return ManagedMediaPlayer.Status.PAUSED == this.getStatus();
    }

    /**
     * Answers true for empty urls, for paths starting with "/" (treated as local files) and when
     * no cache proxy exists. Creates the player when it is missing because initPlayer is what sets
     * the cache proxy.
     */
    public boolean isCached(String url) {


        if (TextUtils.isEmpty(url) || url.startsWith("/")) {
            return true;
        }
        //试听线上文件

        if (mediaPlayer == null) {
            this.initDefault();
        }
        if (cacheManager != null) {
            return cacheManager.isCached(url);
        }
        return true;
    }


    /**
     * Reports the previous bean as COMPLETED on the EventBus and stopped to listeners, stops the
     * player if it is playing and resets it to IDLE; the reset is needed because MediaPlayer
     * accepts setDataSource only when idle. Remote urls are swapped for the HttpProxyCacheServer
     * proxy url so the file is cached while it plays. Empty urls and paths starting with "/" pass
     * unchanged. Playback begins later in onPrepared, and a null bean is only logged.
     */
    public void play(AudioBean bean) {
        try {
            if (bean != null) {
                if (mediaPlayer == null) {
                    this.initDefault();
                }
                progressIntervalMs = 50;
                if (currentBean != null) {
                    EventBus.getDefault().post(new AudioPlayEvent(AudioBean.copy(currentBean), ManagedMediaPlayer.Status.COMPLETED));
                    notifyStop(currentBean.getUrl());
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                currentBean = bean;
                Log.d("AudioPlayer", "PLAY" + "_INIT");
                String url = currentBean.getUrl();
                if (!TextUtils.isEmpty(url) && !url.startsWith("/")) {
                    url = cacheManager.getProxyUrl(url);
                }
                this.prepareSource(url);
            } else {
                Log.e("AudioPlayer", "没有可用资源");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Same sequence as play, except that a player created here uses the voice-call stream; a
     * player that already exists keeps the stream type it was built with.
     */
    public void playWithDefaultStream(AudioBean bean) {
        try {
            if (bean != null) {
                if (mediaPlayer == null) {
                    this.initPlayer(AudioManager.STREAM_VOICE_CALL);
                }
                progressIntervalMs = 50;
                if (currentBean != null) {
                    EventBus.getDefault().post(new AudioPlayEvent(AudioBean.copy(currentBean), ManagedMediaPlayer.Status.COMPLETED));
                    notifyStop(currentBean.getUrl());
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                currentBean = bean;
                Log.d("AudioPlayer", "PLAY" + "_INIT");
                String url = currentBean.getUrl();
                if (!TextUtils.isEmpty(url) && !url.startsWith("/")) {
                    url = cacheManager.getProxyUrl(url);
                }
                this.prepareSource(url);
            } else {
                Log.e("AudioPlayer", "没有可用资源");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the list if it is null; null listeners and ones already registered are ignored.
     */
    public void  addListener (AudioPlayerListener listener) {
        synchronized (this) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

    }

    public void removeListener(AudioPlayerListener listener) {
        synchronized (this) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }


    /**
     * Stops the player if it is playing, releases the native player and drops it, which also ends
     * the progress loop. Then gives back focus and the Wi-Fi lock, sends onRelease with the last
     * url, and nulls the bean, lock, focus helper and cache proxy. After this, play,
     * playWithDefaultStream or isCached rebuild everything.
     */
    public void release() {
        try {
            if (mediaPlayer == null) {
                return;
            }
            Log.d("AudioPlayer", "release");
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (audioFocus != null) {
                audioFocus.abandonFocus();
            }
            if (wifiLock.isHeld()) {
                wifiLock.release();
            }
            if (currentBean != null) {
                notifyRelease(currentBean.getUrl());
            }
            currentBean = null;
            wifiLock = null;
            audioFocus = null;
            cacheManager = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }


    }

}
