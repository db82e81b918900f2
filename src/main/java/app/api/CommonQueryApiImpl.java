/*
 * Queries COMMON_QUERY_PATH with a CommonIDRequest. req becomes the body through ApiUtils, and req
 * plus the URL become the params; postCommonQuery then returns a Flowable that gets the scheduler
 * transformer first and the result transformer second.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class CommonQueryApiImpl implements CommonQueryApi {

    @Override
    public io.reactivex.Flowable<String> queryCommon(CommonIDRequest req) {
        String url = ApiEndpoints.COMMON_QUERY_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postCommonQuery(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
