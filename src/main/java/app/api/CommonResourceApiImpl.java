/*
 * Fetches a common resource. The request is turned into a body and a string map is built from the
 * request and the common resource URL. Both go to the shared service, whose Flowable is returned
 * after the scheduler and result transformers.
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
 * Common Resource API 公共资源
 */
public class CommonResourceApiImpl implements CommonResourceApi {
    @Override
    public io.reactivex.Flowable<String> fetchCommonResource(CommonIDRequest request) {
        String commonResource= ApiEndpoints.commonResource;
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,commonResource);

        return ApiClient.getInstance().getApiService().getCommonResource(commonResource,tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;
    }
}
