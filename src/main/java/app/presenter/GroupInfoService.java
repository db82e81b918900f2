package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * Deletes the signed-in user's own group (RecordDeletePresenter).
 */
public interface GroupInfoService extends MvpPresenter {

    void deleteRecord(CommonIDRequest request);
}
