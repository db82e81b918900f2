/*
 * Deletes the account whose member id the session store holds, by appending that id to the delete
 * endpoint. The service is called with a string map only, and no body is sent.
 */
package app.api;

import com.calnodor.unicorn.entity.request.DeleteAccountRequest;

import java.util.Map;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import com.calnodor.unicorn.app.UserSessionStore;
import util.ApiUtils;

/**
 * Delete Account API 接口实现
 */
public class DeleteAccountApiImpl implements DeleteAccountApi {

    @Override
    public io.reactivex.Flowable<String> deleteAccount(DeleteAccountRequest request) {
        // The id is read at call time, so it must be set in the store before this runs. A null id
        // appends the text null to the URL.
        String userMemberId = UserSessionStore.getUserMemberId();
        String deleteAccountUrl= ApiEndpoints.deleteAccount+userMemberId;
        // 构建请求体（结果不随请求发送）
        ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,deleteAccountUrl);

        return ApiClient.getInstance().getApiService().deleteAccount(deleteAccountUrl,jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }

}
