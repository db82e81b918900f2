/*
 * Sends a CommonIDRequest to ID_REQUEST_PATH via postIdRequest. ApiUtils builds the body from req
 * and the params from req plus the URL, and the returned Flowable is composed with the scheduler
 * transformer and then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class IdRequestApiImpl implements IdRequestApi {

    @Override
    public io.reactivex.Flowable<String> requestById(CommonIDRequest req) {
        String url = ApiEndpoints.ID_REQUEST_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postIdRequest(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
