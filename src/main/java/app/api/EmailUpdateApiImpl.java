/*
 * Updates the email of the account whose member id the session store holds. The request body is
 * posted to a URL built from that id, with a string map built from the request and the same URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UpdateEmailRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import com.calnodor.unicorn.app.UserSessionStore;
import util.ApiUtils;

/**
 * Update Email Address（更新邮箱）
 */
public class EmailUpdateApiImpl implements EmailUpdateApi {

    @Override
    public io.reactivex.Flowable<String> updateEmail(UpdateEmailRequest request) {

        // URL 末尾拼接当前用户ID
        String userId = UserSessionStore.getUserMemberId();
        // No separator is added, so a null member id puts the text null at the end of the URL.
        String apiUrl = ApiEndpoints.updateEmail + userId ;

        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,apiUrl);

        return ApiClient.getInstance().getApiService().updateEmail(apiUrl,tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
