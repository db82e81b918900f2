/*
 * Success delivers an IAPGiftBean; failure gives only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.IAPGiftBean;

public interface IapGiftCallback extends BaseView {
    void onIapGiftSucceeded(IAPGiftBean data);

    void onIapGiftFailed(int code, String msg);
}
