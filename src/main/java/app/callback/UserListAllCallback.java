/*
 * Success delivers a List of UserInfoResponse together with its PageBean. Failure reports only an
 * int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.util.List;

public interface UserListAllCallback extends BaseView {
    void onUserListAllLoaded(List<UserInfoResponse> beans, PageBean pageBean);

    void onUserListAllFailed(int code, String msg);
}
