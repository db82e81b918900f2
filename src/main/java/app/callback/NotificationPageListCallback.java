/*
 * Success passes a List of NotificationResponse with a PageBean. Failure passes only an int code
 * and a message string.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.response.NotificationResponse;

import java.util.List;

public interface NotificationPageListCallback extends BaseView {
    void onNotificationPageListLoaded(List<NotificationResponse> data, PageBean pageBean);

    void onNotificationPageListFailed(int code, String msg);
}
