package callback;

import app.callback.CollectCallback;

/**
 * CollectCallback under the name MeActivity implements.
 */
public interface WalletCallback extends CollectCallback {
}
