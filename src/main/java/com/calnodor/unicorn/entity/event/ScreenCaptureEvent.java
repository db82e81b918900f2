package com.calnodor.unicorn.entity.event;

import android.net.Uri;

/**
 * A screenshot was taken. uri is the media store uri to look it up.
 */
public class ScreenCaptureEvent {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }
}
