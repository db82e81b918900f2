/*
 * Both hooks receive the CommonIDRequest. Success adds a NoInterestedResponse; failure adds an int
 * code and a message string.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.NoInterestedResponse;

public interface NoInterestedCallback extends BaseView {
    void onNoInterestedSucceeded(CommonIDRequest request, NoInterestedResponse data);
    void onNoInterestedFailed(int code, String msg, CommonIDRequest req);
}
