/*
 * Success delivers a ShareLinkTransferResponse; failure reports only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.ShareLinkTransferResponse;

public interface ShareLinkCallback extends BaseView {
    void onShareLinkTransferred(ShareLinkTransferResponse data);

    void onShareLinkFailed(int code, String msg);
}
