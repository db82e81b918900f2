package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.IAPCheckExistRequest;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;

/**
 * Asks whether a purchase (by receipt hash) is already recorded; uploadRequest travels with the
 * check so the follow-up upload can reuse it.
 */
public interface IAPCheckExistContract extends MvpPresenter {

    void checkIapExist(IAPCheckExistRequest request, IAPUploadInfoRequest uploadRequest);
}
