/*
 * Queries user status by posting the id request as a body to the user status endpoint, rather than
 * putting the id in the URL. A string map is built from the request and that URL, and the
 * scheduler and result transformers are applied to the reply.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 用户状态查询接口实现
 */
public class UserStatusApiImpl implements UserStatusApi {
    @Override
    public io.reactivex.Flowable<String> queryUserStatus(CommonIDRequest request) {
        String userStatusUrl= ApiEndpoints.userStatus;

        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,userStatusUrl);

        return ApiClient.getInstance().getApiService().getUserStatus(userStatusUrl,tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;

    }
}
