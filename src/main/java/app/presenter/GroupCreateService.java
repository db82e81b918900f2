package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * Removes a member from a group: the group id in request.aid, the member in request.uid.
 */
public interface GroupCreateService extends MvpPresenter {

    void deleteMember(CommonIDRequest request);
}
