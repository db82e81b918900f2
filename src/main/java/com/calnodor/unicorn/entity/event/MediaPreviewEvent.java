/*
 * Carries the Uri of the confirmed media to subscribers. It is null until setUri runs.
 */
package com.calnodor.unicorn.entity.event;

import android.net.Uri;

/**
 * The previewed media was confirmed.
 */
public class MediaPreviewEvent {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
