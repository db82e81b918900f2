/*
 * Implements NotificationSearchApi against NOTIFICATION_QUERY_PATH and postNotificationQuery.
 * NotificationSearchApiImpl implements the same interface with the search path and method instead,
 * so which class a caller gets decides the endpoint. Body and params come from ApiUtils, followed
 * by the scheduler and result transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.NotificationSearchRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class NotificationQueryApiImpl implements NotificationSearchApi {

    @Override
    public io.reactivex.Flowable<String> searchNotifications(NotificationSearchRequest req) {
        String url = ApiEndpoints.NOTIFICATION_QUERY_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postNotificationQuery(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
