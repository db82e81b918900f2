/*
 * Success delivers an ArrayList of UserInfoResponse with a PageBean, without the request. Failure
 * returns the CommonIDRequest along with an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.util.ArrayList;

public interface UserListWithIdCallback extends BaseView {
    void onUserListWithIdLoaded(ArrayList<UserInfoResponse> beans, PageBean pageBean);

    void onUserListWithIdFailed(int code, String msg, CommonIDRequest req);
}
