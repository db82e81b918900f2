/*
 * Success delivers a List of NotificationResponse together with its PageBean. Failure reports only
 * an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.response.NotificationResponse;

import java.util.List;

public interface NotificationListCallback extends BaseView {
    void onNotificationListLoaded(List<NotificationResponse> data, PageBean pageBean);

    void onNotificationListFailed(int code, String msg);
}
