package im;

import android.content.Context;

import util.StorageUtils;

/**
 * Work that must be done before NIMClient.init: the SDK's storage root (files/nim, see
 * AppApplication.buildSdkOptions) is created here, so the SDK can write its database, logs and
 * attachment cache from its first call.
 */
public class ImInitializer {

    public static void init(Context context) {
        StorageUtils.getExternalFilesPath(context, "nim");
    }
}
