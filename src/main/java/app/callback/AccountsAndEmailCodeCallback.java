/*
 * Carries the outcomes of two separate requests to one view: loading the user's account list and
 * sending an email code. Each request has its own success and failure hook, and both failure hooks
 * carry only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.UserAccountBean;
import com.calnodor.unicorn.entity.response.SendEmailCodeResponse;

import java.util.List;

public interface AccountsAndEmailCodeCallback extends BaseView {
    void onUserAccountsReceived(List<UserAccountBean> data);

    void onUserAccountsReceiveFailed(int code, String msg);

    void onSendEmailCodeSucceeded(SendEmailCodeResponse data);

    void onSendEmailCodeFailed(int code, String msg);
}
