/*
 * Implements CommonIdApi's checkCommonId by sending a CommonIDRequest to COMMON_ID_PATH through
 * postCommonId. The body and params come from ApiUtils using req and the URL, and the scheduler
 * and result transformers are then composed onto the returned Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class ContentFetchApiImpl implements CommonIdApi {

    @Override
    public io.reactivex.Flowable<String> checkCommonId(CommonIDRequest req) {
        String url = ApiEndpoints.COMMON_ID_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postCommonId(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
