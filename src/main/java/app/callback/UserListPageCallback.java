/*
 * Success passes an ArrayList of UserInfoResponse with a PageBean. Failure passes an int code, a
 * message and an int requestCode.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.util.ArrayList;

public interface UserListPageCallback extends BaseView {
    void onUserListLoaded(ArrayList<UserInfoResponse> beans, PageBean pageBean);

    void onUserListFailed(int code, String msg, int requestCode);
}
