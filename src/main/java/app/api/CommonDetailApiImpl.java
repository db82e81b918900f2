/*
 * Fetches common details by posting the request as a body to the common detail endpoint, with a
 * string map built from the request and that URL. The service's Flowable is returned after the
 * scheduler and result transformers are composed, in that order.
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
 * Common Detail 公共详情查询接口实现
 */
public class CommonDetailApiImpl implements CommonDetailApi {
    @Override
    public io.reactivex.Flowable<String> fetchCommonDetail(CommonIDRequest request) {
        String commonDetail= ApiEndpoints.commonDetail;
        RequestBody requestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,commonDetail);

        return ApiClient.getInstance().getApiService().getCommonDetail(commonDetail,requestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;
    }
}
