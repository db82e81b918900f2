/*
 * Calls the fixed BASE_ACTION_PATH through getWithParams with only the URL and params.
 * ApiUtils.buildRequestParams gets null instead of req, and the returned Flowable then passes
 * through the scheduler transformer and the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.BaseRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class BaseApiImpl implements BaseApi {

    @Override
    public io.reactivex.Flowable<String> baseAction(BaseRequest req) {
        String url = ApiEndpoints.BASE_ACTION_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(null, url);
        return ApiClient.getInstance().getApiService().getWithParams(url, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
