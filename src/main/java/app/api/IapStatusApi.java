/*
 * Declares a purchase status query reusing the upload request type.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;

/**
 * IAP内购状态查询接口
 */
public interface IapStatusApi {
    io.reactivex.Flowable<String> queryIapStatus(IAPUploadInfoRequest request);
}
