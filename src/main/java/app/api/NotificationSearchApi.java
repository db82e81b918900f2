/*
 * Declares searchNotifications, taking a NotificationSearchRequest and returning a Flowable of
 * String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.NotificationSearchRequest;

public interface NotificationSearchApi {

    io.reactivex.Flowable<String> searchNotifications(NotificationSearchRequest req);
}
