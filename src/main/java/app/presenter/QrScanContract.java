/*
 * Presenter contract with one operation, scanQrCode, taking a QRScanRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.QRScanRequest;

public interface QrScanContract extends MvpPresenter {
    /**
     * 扫描二维码
     */
    void scanQrCode(QRScanRequest request);
}
