/*
 * Success returns the CommonIDRequest; failure gives only an int code and a message string.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonIdStatusCallback extends BaseView {
    void onCommonIdStatusSucceeded(CommonIDRequest request);

    void onCommonIdStatusFailed(int code, String msg);
}
