/*
 * Success delivers an ArrayList of NotificationResponse with a PageBean. Failure carries an int
 * code, a message and an int requestCode for telling which page request failed.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.PageBean;
import com.calnodor.unicorn.entity.response.NotificationResponse;

import java.util.ArrayList;

public interface NotificationPageCallback extends BaseView {
    void onNotificationPageLoaded(ArrayList<NotificationResponse> responses, PageBean pageBean);

    void onNotificationPageFailed(int code, String msg, int requestCode);
}
