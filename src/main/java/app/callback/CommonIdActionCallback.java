/*
 * Success gets the CommonIDRequest back; failure reports only a code and a message, without the
 * request.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonIdActionCallback extends BaseView {
    void onCommonIdActionSucceeded(CommonIDRequest request);

    void onCommonIdActionFailed(int code, String msg);
}
