/*
 * Sends a NotificationSearchRequest to NOTIFICATION_SEARCH_PATH through postNotificationSearch.
 * NotificationQueryApiImpl shares this interface but targets the query path. The body and params
 * are derived from req and the URL by ApiUtils, then the scheduler and result transformers are
 * composed on.
 */
package app.api;

import com.calnodor.unicorn.entity.request.NotificationSearchRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class NotificationSearchApiImpl implements NotificationSearchApi {

    @Override
    public io.reactivex.Flowable<String> searchNotifications(NotificationSearchRequest req) {
        String url = ApiEndpoints.NOTIFICATION_SEARCH_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postNotificationSearch(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
