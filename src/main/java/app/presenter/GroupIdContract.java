/*
 * Presenter contract with one operation, fetchGroupId, taking a GroupInfoRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;

public interface GroupIdContract extends MvpPresenter {
    /**
     * 获取群ID
     */
    void fetchGroupId(GroupInfoRequest request);
}
