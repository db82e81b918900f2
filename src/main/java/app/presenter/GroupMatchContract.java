/*
 * Presenter contract for fetching group match detail by a CommonIDRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface GroupMatchContract extends MvpPresenter {
    void fetchGroupMatchDetail(CommonIDRequest request);
}
