/*
 * Presenter contract with one operation that submits an UpdateEmailRequest to change the email.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.UpdateEmailRequest;

public interface EmailContract2 extends MvpPresenter {

    void updateEmail(UpdateEmailRequest request);

}
