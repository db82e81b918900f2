/*
 * Success pairs the UpdateUserInfoRequest with a CommonResponse. Failure carries only an int code
 * and a message, without the request.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;
import com.calnodor.unicorn.entity.response.CommonResponse;

public interface UserInfoUpdateResultCallback extends BaseView {
    void onUserInfoUpdateSucceeded(UpdateUserInfoRequest req, CommonResponse data);

    void onUserInfoUpdateFailed(int code, String msg);
}
