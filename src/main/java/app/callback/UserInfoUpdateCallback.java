/*
 * Success passes a UserInfoResponse. Failure takes a String code, an int type and an errorInfo
 * string.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

public interface UserInfoUpdateCallback extends BaseView {
    void onUserInfoUpdated(UserInfoResponse userInfoResponse);

    void onUserInfoUpdateFailed(String code, int type, String errorInfo);
}
