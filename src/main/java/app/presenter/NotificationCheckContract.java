/*
 * Presenter contract with one call that checks notifications using a NotificationCheckRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.NotificationCheckRequest;

public interface NotificationCheckContract extends MvpPresenter {

    void checkNotification(NotificationCheckRequest request);

}
