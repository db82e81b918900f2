/*
 * Posts the request to NOTIFICATION_CONFIRM_PATH as a body plus per-request params, and returns
 * the response text as a Flowable for the caller to parse.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * Confirms the request notification whose id is in the request (UserActionPresenter).
 */
public class CommonIdRequestApiImpl implements CommonOptionApi {

    @Override
    public io.reactivex.Flowable<String> fetchCommonOption(CommonIDRequest request) {
        String url = ApiEndpoints.NOTIFICATION_CONFIRM_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(request);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(request, url);
        // The scheduler transformer is composed before the result transformer, the same order as
        // the other calls here.
        return ApiClient.getInstance().getApiService().confirmNotification(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
