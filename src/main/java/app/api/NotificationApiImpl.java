/*
 * Checks notifications by posting the request as a body to the notification check endpoint,
 * together with a string map built from the same request and URL. The service's Flowable is
 * returned after the scheduler transformer and then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.NotificationCheckRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 通知检查接口实现
 */
public class NotificationApiImpl implements NotificationApi {
    @Override
    public io.reactivex.Flowable<String> checkNotification(NotificationCheckRequest request) {

        String notificationUrl= ApiEndpoints.notificationCheck;

        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,notificationUrl);
        return ApiClient.getInstance().getApiService().checkNotification(notificationUrl,tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;
    }
}
