// Stand-in for com.ibbhub.mp3recorderlib.Mp3Recorder (MP3 recorder, not served here). The original
// encodes with native LAME; this one records with android.media.MediaRecorder, so the file at the
// given path holds AAC audio in an MPEG-4 container whatever its name says.
package com.ibbhub.mp3recorderlib;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ibbhub.mp3recorderlib.listener.VolumeListener;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to a file and reports the input level while it runs.
 */
public class Mp3Recorder implements IAudioRecorder {

    private static final String TAG = "Mp3Recorder";
    private static final long VOLUME_INTERVAL_MS = 100L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder mediaRecorder;
    private VolumeListener volumeListener;

    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            MediaRecorder recorder = mediaRecorder;
            if (recorder == null) {
                return;
            }
            int amplitude;
            try {
                amplitude = recorder.getMaxAmplitude();
            } catch (RuntimeException e) {
                amplitude = 0;
            }
            VolumeListener listener = volumeListener;
            if (listener != null) {
                listener.onVolume(amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0);
            }
            handler.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };

    @Override
    public void setVolumeListener(VolumeListener listener) {
        this.volumeListener = listener;
    }

    /**
     * Starts recording into path. A recording already running is finished first. Throws
     * IllegalStateException when the microphone or the file cannot be opened.
     */
    @Override
    public synchronized void start(String path) {
        stop();
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(44100);
            recorder.setAudioEncodingBitRate(64000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            throw new IllegalStateException("cannot record to " + path, e);
        }
        mediaRecorder = recorder;
        handler.postDelayed(volumeTask, VOLUME_INTERVAL_MS);
    }

    @Override
    public synchronized void stop() {
        MediaRecorder recorder = mediaRecorder;
        if (recorder == null) {
            return;
        }
        mediaRecorder = null;
        handler.removeCallbacks(volumeTask);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after start leaves no valid audio; the file stays as it is.
            Log.w(TAG, "stop without audio data", e);
        } finally {
            recorder.release();
        }
    }
}
