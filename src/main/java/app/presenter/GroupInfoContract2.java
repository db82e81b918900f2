/*
 * Presenter contract for a group info call that takes a GroupInfoRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.GroupInfoRequest;

public interface GroupInfoContract2 extends MvpPresenter {
    void loadGroupInfo(GroupInfoRequest request);
}
