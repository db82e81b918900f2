/*
 * Presenter contract with one method that searches notifications using a
 * NotificationSearchRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.NotificationSearchRequest;

public interface NotificationSearchContract extends MvpPresenter {
    void searchNotifications(NotificationSearchRequest request);
}
