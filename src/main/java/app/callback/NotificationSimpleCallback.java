/*
 * Success delivers a single NotificationResponse; failure reports only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.NotificationResponse;

public interface NotificationSimpleCallback extends BaseView {
    void onNotificationLoaded(NotificationResponse data);

    void onNotificationLoadFailed(int code, String msg);
}
