/*
 * Success delivers an ArrayList of UserInfoResponse, its PageBean and a noMore flag. Failure gives
 * an int code, a message and an int requestCode.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.util.ArrayList;

public interface UserListAppendCallback extends BaseView {
    void onUserListAppended(ArrayList<UserInfoResponse> beans, PageBean pageBean, boolean noMore);

    void onUserListAppendFailed(int code, String msg, int requestCode);
}
