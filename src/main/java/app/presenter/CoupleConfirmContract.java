/*
 * Presenter contract for sending a couple-confirmation notification request;
 * CoupleConfirmPresenter implements it.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.NotificationCoupleConfirmRequest;

public interface CoupleConfirmContract extends MvpPresenter {
    void confirmCouple(NotificationCoupleConfirmRequest request);
}
