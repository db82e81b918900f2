/*
 * Success returns the CommonIDRequest; failure carries only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonIdSimpleCallback extends BaseView {
    void onCommonIdSimpleSucceeded(CommonIDRequest request);

    void onCommonIdSimpleFailed(int code, String msg);
}
