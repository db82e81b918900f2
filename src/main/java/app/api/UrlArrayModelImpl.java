/*
 * Submits URLs by posting an UrlArrayRequest to SUBMIT_URLS. The same request supplies the body
 * and, together with the URL, the parameter map.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UrlArrayRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class UrlArrayModelImpl implements UrlArrayModel {
    @Override
    public io.reactivex.Flowable<String> submitUrls(UrlArrayRequest request) {
        String url = ApiUrls.SUBMIT_URLS;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The submitUrls Flowable gets the scheduler transformer first and the result transformer
        // second.
        return ApiClient.getInstance().getApiService().submitUrls(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
