/*
 * Presenter contract for sending a couple request described by a CoupleRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CoupleRequest;

public interface CoupleContract2 extends MvpPresenter {
    void sendCoupleRequest(CoupleRequest request);
}
