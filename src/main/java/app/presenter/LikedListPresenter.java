package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.NotificationSearchRequest;

/**
 * Loads a page of like notifications.
 */
public interface LikedListPresenter extends MvpPresenter {

    void searchLikedNotifications(NotificationSearchRequest request);
}
