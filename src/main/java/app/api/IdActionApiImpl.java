/*
 * Sends a CommonIDRequest to ID_ACTION_PATH through postIdAction. The body is derived from req by
 * ApiUtils and the params from req and the URL, and the Flowable then receives the scheduler
 * transformer followed by the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class IdActionApiImpl implements IdActionApi {

    @Override
    public io.reactivex.Flowable<String> performIdAction(CommonIDRequest req) {
        String url = ApiEndpoints.ID_ACTION_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postIdAction(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
