/*
 * Reports a check request with one success hook and one failure hook. Failure carries only an int
 * code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.IAPCheckExistRequest;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;
import com.calnodor.unicorn.entity.response.IAPCheckExistResponse;

public interface IapCheckCallback extends BaseView {

    /**
     * Hands back both request objects beside the IAPCheckExistResponse, so the implementer has
     * them for any next step without storing them itself.
     */
    void onIapCheckSucceeded(IAPCheckExistResponse data,
                             IAPCheckExistRequest request,
                             IAPUploadInfoRequest infoRequest);

    void onIapCheckFailed(int code, String msg);
}
