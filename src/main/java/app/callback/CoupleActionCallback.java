/*
 * Both hooks receive a CoupleRequest, and failure adds an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CoupleRequest;

public interface CoupleActionCallback extends BaseView {
    void onCoupleActionSucceeded(CoupleRequest data);

    void onCoupleActionFailed(int code, String msg, CoupleRequest req);
}
