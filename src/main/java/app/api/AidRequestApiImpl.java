/*
 * Requests data for one aid by appending req.getAid() to REQUEST_BY_AID_PATH. It builds params
 * from that URL with a null request and hands the URL and params to getByAidPath, then adds the
 * scheduler transformer and the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class AidRequestApiImpl implements AidRequestApi {

    @Override
    public io.reactivex.Flowable<String> requestByAid(CommonIDRequest req) {
        // A null req throws NullPointerException here, before any network work starts.
        String url = ApiEndpoints.REQUEST_BY_AID_PATH + req.getAid();
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(null, url);
        // The scheduler transformer is composed before the result transformer, and every sibling
        // implementation here keeps that order.
        return ApiClient.getInstance().getApiService().getByAidPath(url, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
