/*
 * Success pairs the CoupleRequest with the server's StatusResponse. Failure returns the request
 * with an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CoupleRequest;
import com.calnodor.unicorn.entity.response.StatusResponse;

public interface CoupleCallback extends BaseView {
    void onCoupleSucceeded(CoupleRequest data, StatusResponse statusResponse);

    void onCoupleFailed(int code, String msg, CoupleRequest req);
}
