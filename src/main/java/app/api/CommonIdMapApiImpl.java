/*
 * Reads the signed-in user's group filter from GROUP_FILTER_PATH through the shared ApiService and
 * returns the raw response text as a Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * GET of the group filter; like the discover filter read, the request is not sent.
 */
public class CommonIdMapApiImpl implements CommonIdMapApi {
    @Override
    public io.reactivex.Flowable<String> queryCommonId(CommonIDRequest request) {
        String url = ApiEndpoints.GROUP_FILTER_PATH;
        // The params map is built from a null request and the path alone, so nothing in the
        // argument reaches the call.
        Map<String, String> headers = ApiUtils.buildRequestParams(null, url);
        return ApiClient.getInstance().getApiService().queryGroupFilter(url, headers)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
