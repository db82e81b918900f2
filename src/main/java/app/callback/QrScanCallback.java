/*
 * Success returns only the QRScanResponse. Failure returns the QRScanRequest along with an int
 * code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.QRScanRequest;
import com.calnodor.unicorn.entity.response.QRScanResponse;

public interface QrScanCallback extends BaseView {
    void onQrScanSucceeded(QRScanResponse data);

    void onQrScanFailed(int code, String msg, QRScanRequest req);
}
