/*
 * Success returns the IAPUploadInfoRequest; failure reports only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;

public interface IapUploadCallback extends BaseView {
    void onIapUploadSucceeded(IAPUploadInfoRequest data);

    void onIapUploadFailed(int code, String msg);
}
