/*
 * Success pairs the IAPUploadResponse with the IAPUploadInfoRequest. Failure carries only an int
 * code and a message, not the request.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;
import com.calnodor.unicorn.entity.response.IAPUploadResponse;

public interface IapUploadResultCallback extends BaseView {

    void onIapUploadResultSucceeded(IAPUploadResponse data, IAPUploadInfoRequest req);

    void onIapUploadResultFailed(int code, String msg);
}
