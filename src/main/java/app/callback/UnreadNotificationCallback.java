/*
 * Success passes a NotificationUnreadResponse; failure passes only an int code and a message
 * string.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.NotificationUnreadResponse;

public interface UnreadNotificationCallback extends BaseView {
    void onUnreadNotificationsLoaded(NotificationUnreadResponse data);

    void onUnreadNotificationsFailed(int code, String msg);
}
