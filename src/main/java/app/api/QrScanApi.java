package app.api;

import com.calnodor.unicorn.entity.request.QRScanRequest;

/**
 * 解析二维码公共接口
 */
public interface QrScanApi {
    /**
     * 扫描二维码
     * @param request 二维码扫描请求参数
     * @return 返回扫描结果
     */
    io.reactivex.Flowable<String> scanQrCode(QRScanRequest request);
}
