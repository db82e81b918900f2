/*
 * Success delivers an ArrayList of UserInfoResponse, a PageBean and a noMore flag. Failure reports
 * only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.util.ArrayList;

public interface UserListRefreshCallback extends BaseView {
    void onUserListRefreshed(ArrayList<UserInfoResponse> beans, PageBean pageBean, boolean noMore);

    void onRefreshFailed(int code, String msg);
}
