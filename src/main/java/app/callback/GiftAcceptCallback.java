/*
 * Success delivers a GiftAcceptResponse; failure reports only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.GiftAcceptResponse;

public interface GiftAcceptCallback extends BaseView {
    void onGiftAccepted(GiftAcceptResponse data);
    void onGiftAcceptFailed(int code, String msg);
}
