/*
 * Both delete hooks return the CommonIDRequest, and failure adds an int code and a message to it.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonIdDeleteCallback extends BaseView {
    void onCommonIdDeleteSucceeded(CommonIDRequest request);

    void onCommonIdDeleteFailed(int code, String msg, CommonIDRequest req);
}
