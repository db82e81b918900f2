package audio;

/**
 * Events of the shared audio player. Each carries the URL of the clip it concerns, so a listener
 * can pick out its own clip.
 */
public interface AudioPlayerListener {
    void onStart(String url);

    void onPause(String url);

    void onStop(String url);

    void onRelease(String url);

    /**
     * Reported about every 50 ms while playing, possibly off the main thread.
     *
     * @param duration length of the clip in ms
     * @param position playback position in ms
     */
    void onProgress(String url, long duration, long position);
}
