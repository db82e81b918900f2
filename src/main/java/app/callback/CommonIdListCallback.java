/*
 * Success delivers an ArrayList of UserInfoResponse beans without the request. Failure returns the
 * CommonIDRequest together with an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.CommonIDRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;

import java.util.ArrayList;

public interface CommonIdListCallback extends BaseView {
    void onCommonIdListLoaded(ArrayList<UserInfoResponse> beans);

    void onCommonIdListFailed(int code, String msg, CommonIDRequest req);
}
