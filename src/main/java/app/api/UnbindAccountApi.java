/*
 * Unbinds an account by posting the request as a body to the unbind endpoint, with a string map
 * built from the request and that URL. The service's Flowable is returned after the scheduler and
 * result transformers; this is a plain class with no interface.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UnBindAccountRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * Unbind Account API 接口
 */
public class UnbindAccountApi {

    public io.reactivex.Flowable<String> unbindAccount(UnBindAccountRequest request) {
        String url = ApiEndpoints.unbindAccount;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,url);

        return ApiClient.getInstance().getApiService().unbindAccount(url, tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
