/*
 * Implements the id fetch contract against the common info endpoint. The request becomes the body,
 * and the same request and URL build the string map. The service's Flowable is returned after
 * passing through the scheduler transformer and then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 公共信息查询接口实现
 *
 * 对应ApiEndpoints中的commonInfo接口
 */
public class CommonInfoApiImpl implements IdFetchApi {
    @Override
    public io.reactivex.Flowable<String> fetchById(CommonIDRequest request) {
        String getCommonInfo = ApiEndpoints.commonInfo;
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request, getCommonInfo);

        return ApiClient.getInstance().getApiService().fetchCommonInfo(getCommonInfo, tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
