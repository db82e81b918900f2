/*
 * Uploads in-app purchase info by posting the request as a body to the upload endpoint, with a
 * string map built from the request and that URL. The service's Flowable passes through the
 * scheduler transformer and then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IAPUploadInfoRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * IAP内购上报接口实现
 */
public class IapApiImpl implements IapUploadApi {

    @Override
    public io.reactivex.Flowable<String> uploadIapInfo(IAPUploadInfoRequest request) {
        String iapUploadInfoUrl= ApiEndpoints.iapUploadInfo;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,iapUploadInfoUrl);

        return ApiClient.getInstance().getApiService().uploadIapInfo(iapUploadInfoUrl,tempRequestBody,jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }

}
