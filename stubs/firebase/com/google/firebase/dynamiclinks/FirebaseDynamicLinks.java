// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks. There is no link service:
// the deep link is read from the intent that opened the app.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Resolves the dynamic link that started an activity.
 */
public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /**
     * Finishes with the link data of the intent, or with null when the intent carries no link. A
     * short link's "link" query parameter is the deep link; otherwise the intent's data is.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null) {
            return Tasks.forResult(null);
        }
        Uri deepLink = data;
        if (data.isHierarchical()) {
            String link = data.getQueryParameter("link");
            if (link != null && !link.isEmpty()) {
                deepLink = Uri.parse(link);
            }
        }
        return Tasks.forResult(new PendingDynamicLinkData(deepLink));
    }
}
