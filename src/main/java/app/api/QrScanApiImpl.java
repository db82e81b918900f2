/*
 * Sends a QR scan request to the QR code endpoint as a body, with a string map built from the
 * request and that URL. The shared service's Flowable is returned after the scheduler and result
 * transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.QRScanRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 解析二维码公共接口实现
 */
public class QrScanApiImpl implements QrScanApi {
    @Override
    public io.reactivex.Flowable<String> scanQrCode(QRScanRequest request) {
        String qrCodeUrl =ApiEndpoints.qrCode ;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,qrCodeUrl);
        return ApiClient.getInstance().getApiService().scanQrCode(qrCodeUrl,tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;
    }
}
