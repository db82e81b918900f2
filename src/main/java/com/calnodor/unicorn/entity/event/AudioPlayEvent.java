package com.calnodor.unicorn.entity.event;

import com.calnodor.unicorn.player.AudioBean;
import com.calnodor.unicorn.player.ManagedMediaPlayer;

/**
 * A voice-message playback state change: the audio item and the player status.
 */
public class AudioPlayEvent {
    private AudioBean audioBean;
    private ManagedMediaPlayer.Status status;

    public AudioPlayEvent(AudioBean audioBean, ManagedMediaPlayer.Status status) {
        this.audioBean = audioBean;
        this.status = status;
    }
}
