/*
 * Success pairs the CommonIDRequest with an IAPInstantChatBean. Failure carries only an int code
 * and a message, without the request.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.IAPInstantChatBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface InstantChatCallback extends BaseView {
    void onInstantChatSucceeded(CommonIDRequest iapReq, IAPInstantChatBean data);

    void onInstantChatFailed(int code, String msg);
}
