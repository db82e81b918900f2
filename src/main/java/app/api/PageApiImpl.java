/*
 * Sends a PageRequest to PAGE_PATH via postPage. The body comes from
 * ApiUtils.toRequestBodyDefault(req) and the params from buildRequestParams(req, url), and the
 * Flowable then gets the scheduler transformer and the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.PageRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class PageApiImpl implements PageApi {

    @Override
    public io.reactivex.Flowable<String> fetchPage(PageRequest req) {
        String url = ApiEndpoints.PAGE_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postPage(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
