/*
 * Fetches app configuration from APP_CONFIG through the shared ApiClient service and returns the
 * reply as a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;

public class AppConfigModelImpl implements AppConfigModel {
    @Override
    public io.reactivex.Flowable<String> getAppConfig(CommonIDRequest request) {
        String url = ApiUrls.APP_CONFIG;
        ApiUtils.toRequestBodyDefault(request);
        // The parameter map is built from the URL with a null request, and getAppConfig gets only
        // the URL and map, with no body.
        Map<String, String> map = ApiUtils.buildRequestParams(null, url);
        return ApiClient.getInstance().getApiService().getAppConfig(url, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
