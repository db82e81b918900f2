/*
 * Declares transferIapInfo, the single MvpPresenter operation, taking an IAPTransferRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.IAPTransferRequest;

public interface PurchaseTransferContract extends MvpPresenter {
    void transferIapInfo(IAPTransferRequest request);
}
