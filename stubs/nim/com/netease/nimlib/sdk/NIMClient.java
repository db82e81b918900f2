// Stand-in for the NetEase NIM SDK: entry point; every service is the one in-process client.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.inproc.ImClient;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {
    private NIMClient() {
    }

    /** Starts the client; a non-null login info logs that account in at once. */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImClient.get().init(context, info, options);
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(ImClient.get());
    }

    public static StatusCode getStatus() {
        return ImClient.get().getStatus();
    }
}
