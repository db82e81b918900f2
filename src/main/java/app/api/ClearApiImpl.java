/*
 * Sends a CommonIDRequest to CLEAR_DATA_PATH. ApiUtils turns req into the body and, together with
 * the URL, into params, and postClearData's Flowable is wrapped by the scheduler transformer and
 * then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class ClearApiImpl implements ClearApi {

    @Override
    public io.reactivex.Flowable<String> clearData(CommonIDRequest req) {
        String url = ApiEndpoints.CLEAR_DATA_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postClearData(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
