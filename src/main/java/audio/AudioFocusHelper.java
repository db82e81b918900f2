/*
 * requestFocus asks for transient focus and abandonFocus gives it up, choosing the API by Android
 * version. From Android O the request is an AudioFocusRequest built once and kept in a field, so
 * the later abandon call passes the same object; older versions register and unregister this
 * object as the listener. The AudioManager comes from the application context, and the context
 * itself is not stored.
 */
package audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Asks the system for audio focus before playback and gives it back afterwards, so other apps
 * pause or duck meanwhile.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager audioManager;
    /**
     * Null until the first requestFocus on Android O or later; abandonFocus skips the abandon call
     * while it is still null.
     */
    private AudioFocusRequest focusRequest;

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * @return whether focus was granted
     */
    public boolean requestFocus() {
        if (audioManager == null) {
            return false;
        }
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                // AUDIOFOCUS_GAIN_TRANSIENT asks for focus for a short time only, and the speech
                // content type describes the clip to the system.
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                .build())
                        .setOnAudioFocusChangeListener(this)
                        .build();
            }
            result = audioManager.requestAudioFocus(focusRequest);
        } else {
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        // Any result other than granted, such as a failed request, returns false.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Gives focus back.
     */
    public void abandonFocus() {
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
        } else {
            // Passing this matches the listener given in requestFocus, which is how the older API
            // identifies the request to abandon.
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Playback is short voice clips; losing focus needs no action here.
    }
}
