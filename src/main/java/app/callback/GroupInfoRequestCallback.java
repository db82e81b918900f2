/*
 * Both hooks return the GroupInfoRequest, and failure adds an int code and a message string.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;

public interface GroupInfoRequestCallback extends BaseView {
    void onGroupInfoRequestSucceeded(GroupInfoRequest request);
    void onGroupInfoRequestFailed(int code, String msg, GroupInfoRequest req);
}
