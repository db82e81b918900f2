package app.api;

import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;

public interface IapUploadApi {

    /**
     * Declares one call taking an IAPUploadInfoRequest.
     */
    io.reactivex.e_2<String> uploadIapInfo(IAPUploadInfoRequest req);
}
