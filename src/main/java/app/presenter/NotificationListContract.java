/*
 * Declares loadNotifications, the single MvpPresenter operation, taking a
 * GetNotificationListRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.GetNotificationListRequest;

//获取消息列表
public interface NotificationListContract extends MvpPresenter {
    void loadNotifications(GetNotificationListRequest request);
}
