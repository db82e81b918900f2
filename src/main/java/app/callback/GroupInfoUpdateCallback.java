/*
 * Success passes a GroupInfoBean plus an int requestCode; failure passes only a code and a
 * message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.GroupInfoBean;

public interface GroupInfoUpdateCallback extends BaseView {
    void onGroupInfoUpdated(GroupInfoBean data, int requestCode);
    void onGroupInfoUpdateFailed(int code, String msg);
}
