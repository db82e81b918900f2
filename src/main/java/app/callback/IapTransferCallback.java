/*
 * Success returns the IAPTransferRequest; failure reports only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.IAPTransferRequest;

public interface IapTransferCallback extends BaseView {
    void onIapTransferSucceeded(IAPTransferRequest data);
    void onIapTransferFailed(int code, String msg);
}
