/*
 * Success delivers an IAPBoostBean; failure reports only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.IAPBoostBean;

public interface IapBoostCallback extends BaseView {
    void onIapBoostSucceeded(IAPBoostBean data);

    void onIapBoostFailed(int code, String msg);
}
