/*
 * Presenter contract for unbinding an account with an UnBindAccountRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.UnBindAccountRequest;

public interface UnbindAccountContract extends MvpPresenter {
  void unbindAccount(UnBindAccountRequest request);
}
