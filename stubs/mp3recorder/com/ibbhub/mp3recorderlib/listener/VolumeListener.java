// Stand-in for the volume listener of com.ibbhub.mp3recorderlib (MP3 recorder, not served here).
package com.ibbhub.mp3recorderlib.listener;

/**
 * Told the input level about ten times a second while recording.
 */
public interface VolumeListener {

    /**
     * @param volume level in decibels above the recorder's floor, 0 for silence
     */
    void onVolume(int volume);
}
