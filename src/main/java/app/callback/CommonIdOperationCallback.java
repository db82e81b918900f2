/*
 * Both hooks return the CommonIDRequest, and the failure hook adds an int code and a message
 * string.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonIdOperationCallback extends BaseView {
    void onCommonIdOperationSucceeded(CommonIDRequest request);

    void onCommonIdOperationFailed(int code, String msg, CommonIDRequest req);
}
