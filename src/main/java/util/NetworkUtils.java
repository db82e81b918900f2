package util;

import android.content.Context;

import com.calnodor.unicorn.utils.network.NetworkUtil;

public class NetworkUtils {

    /**
     * True when any network is connected; see NetworkUtil.getNetworkType.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.getNetworkType(context) != NetworkUtil.NetworkType.NETWORK_NO;
    }
}
