package listener;

import com.calnodor.unicorn.utils.network.NetworkUtil;

/**
 * Told by NetStateChangeReceiver when connectivity changes between none and some network.
 */
public interface NetworkStateListener {

    void onNetConnected(NetworkUtil.NetworkType networkType);

    void onNetDisconnected();
}
