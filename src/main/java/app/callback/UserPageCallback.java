/*
 * Success delivers an ArrayList of UserInfoResponse with its PageBean. Failure carries an int
 * code, a message and an int requestCode.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.util.ArrayList;

public interface UserPageCallback extends BaseView {
    void onUserPageLoaded(ArrayList<UserInfoResponse> beans, PageBean pageBean);

    void onUserPageFailed(int code, String msg, int requestCode);
}
