/*
 * Both detail hooks return the CommonIDRequest, and the failure hook adds an int code and a
 * message to it.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonIdDetailCallback extends BaseView {
    void onCommonIdDetailSucceeded(CommonIDRequest request);
    void onCommonIdDetailFailed(int code, String msg, CommonIDRequest req);
}
