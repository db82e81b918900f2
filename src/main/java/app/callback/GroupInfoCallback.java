/*
 * Success delivers a GroupInfoBean; failure reports only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.GroupInfoBean;

public interface GroupInfoCallback extends BaseView {
    void onGroupInfoLoaded(GroupInfoBean data);

    void onGroupInfoFailed(int code, String msg);
}
