/*
 * Presenter contract with one login operation taking a LoginNewRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.LoginNewRequest;

public interface LoginContract extends MvpPresenter {
  void login(LoginNewRequest request);
}
