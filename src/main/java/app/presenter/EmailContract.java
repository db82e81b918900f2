/*
 * Presenter contract with two operations: sending an email code from a SendEmailRequest, and
 * binding an email with a BindEmailOrGoogleRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.BindEmailOrGoogleRequest;
import com.calnodor.unicorn.entity.request.SendEmailRequest;

public interface EmailContract extends MvpPresenter {
  void sendEmailCode(SendEmailRequest request);
  
  void bindEmail(BindEmailOrGoogleRequest request);
}
