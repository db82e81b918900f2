/*
 * Sends an instant chat by posting the CommonIDRequest to INSTANT_CHAT_PATH through
 * ApiService.sendInstantChat; the raw response text comes back as a Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class InstantChatApiImpl implements InstantChatApi {

    @Override
    public io.reactivex.Flowable<String> sendInstantChat(CommonIDRequest req) {
        String url = ApiEndpoints.INSTANT_CHAT_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        // Retrofit's Flowable is cold, so nothing is sent until the caller subscribes.
        return ApiClient.getInstance().getApiService().sendInstantChat(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
