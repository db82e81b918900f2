/*
 * Serves the base query contract by sending the request to the base info endpoint. The request
 * becomes a body, a string map is built from the request and that URL, and the service call's
 * Flowable is returned after the scheduler and result transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.BaseRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 基础信息查询接口实现
 * 对应ApiEndpoints中的baseInfo接口
 */
public class BaseInfoApiImpl implements BaseQueryApi {
    @Override
    public io.reactivex.Flowable<String> baseQuery(BaseRequest request) {
        String baseInfoUrl=ApiEndpoints.baseInfo;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,baseInfoUrl);

        return ApiClient.getInstance().getApiService().getBaseInfo(baseInfoUrl,tempRequestBody,jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;
    }
}
