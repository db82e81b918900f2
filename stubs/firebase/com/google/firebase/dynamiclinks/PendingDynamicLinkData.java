// Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The deep link carried by a dynamic link.
 */
public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
