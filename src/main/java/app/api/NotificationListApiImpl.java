/*
 * Fetches notifications by sending a GetNotificationListRequest to NOTIFICATION_LIST_PATH through
 * postNotificationList. ApiUtils derives the body from req and the params from req and the URL,
 * and the Flowable is composed with the scheduler transformer and then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetNotificationListRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class NotificationListApiImpl implements NotificationListApi {

    @Override
    public io.reactivex.Flowable<String> getNotificationList(GetNotificationListRequest req) {
        String url = ApiEndpoints.NOTIFICATION_LIST_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postNotificationList(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
