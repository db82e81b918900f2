/*
 * Declares requestOrderId, the single MvpPresenter operation, taking a PlatformRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.PlatformRequest;

//订单号
public interface OrderIdContract extends MvpPresenter {
    void requestOrderId(PlatformRequest request);
}
