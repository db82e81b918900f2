/*
 * Success delivers a List of UserAccountBean; failure reports only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.UserAccountBean;

import java.util.List;

public interface UserAccountListCallback extends BaseView {
    void onUserAccountsLoaded(List<UserAccountBean> data);

    void onUserAccountsFailed(int code, String msg);
}
