/*
 * Success delivers a UserInfoResponse. Failure passes the raw HttpResponse rather than a decoded
 * code and message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.HttpResponse;

public interface UserInfoHttpCallback extends BaseView {
    void onUserInfoSucceeded(UserInfoResponse response);

    void onUserInfoHttpFailed(HttpResponse res);
}
