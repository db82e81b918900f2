/*
 * Declares transferIap, which maps an IAPTransferRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IAPTransferRequest;

public interface IapTransferApi {

    io.reactivex.Flowable<String> transferIap(IAPTransferRequest req);
}
