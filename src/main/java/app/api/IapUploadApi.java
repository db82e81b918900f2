/*
 * Declares uploadIapInfo, taking an IAPUploadInfoRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;

public interface IapUploadApi {

    io.reactivex.Flowable<String> uploadIapInfo(IAPUploadInfoRequest req);
}
