/*
 * Sends a CoupleRequest to COUPLE_PATH via postCouple. The body comes from
 * ApiUtils.toRequestBodyDefault and the params from buildRequestParams(req, url), and the stream
 * is then composed with the scheduler and result transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CoupleRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class CoupleApiImpl implements CoupleApi {

    @Override
    public io.reactivex.Flowable<String> coupleAction(CoupleRequest req) {
        String url = ApiEndpoints.COUPLE_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postCouple(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
