/*
 * Contract for searching notifications with a NotificationSearchRequest, returning a String
 * Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.NotificationSearchRequest;

public interface NotificationSearchModel {
    io.reactivex.Flowable<String> searchNotifications(NotificationSearchRequest request);
}
