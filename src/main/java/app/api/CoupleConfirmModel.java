/*
 * Contract for confirming a couple with a NotificationCoupleConfirmRequest, returning a String
 * Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.NotificationCoupleConfirmRequest;

public interface CoupleConfirmModel {
    io.reactivex.Flowable<String> confirmCouple(NotificationCoupleConfirmRequest request);
}
