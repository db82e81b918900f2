/*
 * Declares getNotificationList, which maps a GetNotificationListRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetNotificationListRequest;

public interface NotificationListApi {

    io.reactivex.Flowable<String> getNotificationList(GetNotificationListRequest req);
}
