// Stand-in for com.ibbhub.mp3recorderlib.IAudioRecorder (MP3 recorder, not served here).
package com.ibbhub.mp3recorderlib;

import com.ibbhub.mp3recorderlib.listener.VolumeListener;

/**
 * A voice recorder writing to a file.
 */
public interface IAudioRecorder {

    void setVolumeListener(VolumeListener listener);

    /**
     * Starts recording into the file at the path, replacing what it holds.
     */
    void start(String path);

    /**
     * Stops and finishes the file. Does nothing when not recording.
     */
    void stop();
}
