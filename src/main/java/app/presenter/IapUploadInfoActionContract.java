/*
 * Presenter contract with one operation, uploadIapInfo, taking an IAPUploadInfoRequest and
 * returning no value.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;

public interface IapUploadInfoActionContract extends MvpPresenter {
    /**
     * 上传Iap信息
     */
    void uploadIapInfo(IAPUploadInfoRequest request);
}
