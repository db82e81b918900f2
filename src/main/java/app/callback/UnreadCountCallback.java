/*
 * Success delivers a NotificationUnreadResponse; failure reports only an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.NotificationUnreadResponse;

public interface UnreadCountCallback extends BaseView {
    void onUnreadCountReceived(NotificationUnreadResponse data);

    void onUnreadCountFailed(int code, String msg);
}
