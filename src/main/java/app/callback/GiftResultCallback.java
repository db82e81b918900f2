/*
 * Success passes a GiftAcceptResponse; failure passes only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.GiftAcceptResponse;

public interface GiftResultCallback extends BaseView {
    void onGiftResultReceived(GiftAcceptResponse data);
    void onGiftResultFailed(int code, String msg);
}
