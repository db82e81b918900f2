/*
 * Queries purchase status by posting the same request type the upload uses to the status endpoint,
 * with a string map built from the request and that URL. The service's Flowable is returned after
 * the scheduler and result transformers.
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
 * IAP购买订单状态查询接口
 */
public class IapStatusApiImpl implements IapStatusApi {

    @Override
    public io.reactivex.Flowable<String> queryIapStatus(IAPUploadInfoRequest request) {
        String iapUploadInfoStatusUrl= ApiEndpoints.iapUploadInfoStatus;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,iapUploadInfoStatusUrl);

        return ApiClient.getInstance().getApiService().queryIapStatus(iapUploadInfoStatusUrl,tempRequestBody,jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
