/*
 * Sends a PlatformRequest to PLATFORM_PATH through postPlatform. ApiUtils turns req into the body
 * and, with the URL, into params, and the returned Flowable is composed with the scheduler
 * transformer followed by the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.PlatformRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class PlatformApiImpl implements PlatformApi {

    @Override
    public io.reactivex.Flowable<String> platformAction(PlatformRequest req) {
        String url = ApiEndpoints.PLATFORM_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postPlatform(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
