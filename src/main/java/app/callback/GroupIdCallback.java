/*
 * Success pairs the GroupInfoRequest with the GroupIdResponse. Failure carries only an int code
 * and a message, without the request.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;
import com.calnodor.unicorn.entity.response.GroupIdResponse;

public interface GroupIdCallback extends BaseView {
    void onGroupIdReceived(GroupInfoRequest groupInfoRequest, GroupIdResponse response);

    void onGroupIdFailed(int code, String msg);
}
