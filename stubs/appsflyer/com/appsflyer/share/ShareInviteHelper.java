// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): hands out invite link generators.
// Written from the app's callers.
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

/**
 * Entry point for user-invite links.
 */
public class ShareInviteHelper {

    private ShareInviteHelper() {
    }

    /** A new generator on the OneLink template id set in AppsFlyerLib (may be none). */
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator(AppsFlyerLib.getInstance().getAppInviteOneLinkId());
    }
}
