/*
 * Presenter contract for removing a common ID given a CommonIDRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonIdContract extends MvpPresenter {
  void removeCommonId(CommonIDRequest request);
}
