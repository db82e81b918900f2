/*
 * Success and failure both return the CommonIDRequest, and failure adds an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonIdRequestCallback extends BaseView {
    void onCommonIdRequestSucceeded(CommonIDRequest request);

    void onCommonIdRequestFailed(int code, String msg, CommonIDRequest req);
}
