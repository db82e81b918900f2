/*
 * Presenter contract for fetching user infos for a CommonIDRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface UserInfoListContract extends MvpPresenter {
  void fetchUserInfos(CommonIDRequest request);
}
