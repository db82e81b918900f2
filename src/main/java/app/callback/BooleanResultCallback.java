/*
 * Delivers a boolean result. Failure passes the whole HttpResponse together with a boolean, not a
 * code and message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.network.response.HttpResponse;

public interface BooleanResultCallback extends BaseView {
    void onBooleanResultReceived(boolean data);

    void onBooleanResultFailed(HttpResponse res, boolean data);
}
