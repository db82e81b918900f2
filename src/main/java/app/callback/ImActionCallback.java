/*
 * Success pairs the IMRequest with its IMResponse. Failure returns the IMRequest together with an
 * int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.IMRequest;
import com.calnodor.unicorn.entity.response.IMResponse;

public interface ImActionCallback extends BaseView {
    void onImActionSucceeded(IMRequest request, IMResponse response);

    void onImActionFailed(int code, String msg, IMRequest req);
}
