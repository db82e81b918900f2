/*
 * Sends an EventRequest to EVENT_PATH through postEvent. ApiUtils derives the body from req and
 * the params from req and the URL, and the returned Flowable gets the scheduler transformer and
 * then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.EventRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class EventApiImpl implements EventApi {

    @Override
    public io.reactivex.Flowable<String> sendEvent(EventRequest req) {
        String url = ApiEndpoints.EVENT_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postEvent(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
