/*
 * Both hooks receive the IMRequest. Success adds the IMResponse; failure adds an int code and a
 * message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.IMRequest;
import com.calnodor.unicorn.entity.response.IMResponse;

public interface ImCallback extends BaseView {
    void onImSucceeded(IMRequest request, IMResponse response);

    void onImFailed(int code, String msg, IMRequest req);
}
