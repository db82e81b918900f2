/*
 * Declares submitCouple, the single MvpPresenter operation, taking a CoupleRequest to send.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CoupleRequest;

public interface CoupleContract extends MvpPresenter {
    void submitCouple(CoupleRequest request);
}
