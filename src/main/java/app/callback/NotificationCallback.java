/*
 * Success gives a NotificationResponse plus an int type. Failure gives the raw HttpResponse
 * instead of a code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.NotificationResponse;
import com.calnodor.unicorn.network.response.HttpResponse;

public interface NotificationCallback extends BaseView {
    void onNotificationReceived(NotificationResponse data, int type);

    void onNotificationHttpFailed(HttpResponse res);
}
