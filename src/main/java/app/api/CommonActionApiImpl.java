/*
 * Sends a CommonIDRequest to the fixed COMMON_ACTION_PATH through postCommonAction. The body comes
 * from ApiUtils.toRequestBodyDefault(req) and the params from buildRequestParams(req, url), and
 * the result is composed with the scheduler transformer and the result transformer in turn.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class CommonActionApiImpl implements CommonActionApi {

    @Override
    public io.reactivex.Flowable<String> performAction(CommonIDRequest req) {
        String url = ApiEndpoints.COMMON_ACTION_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postCommonAction(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
