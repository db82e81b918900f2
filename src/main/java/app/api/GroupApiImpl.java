/*
 * Fetches group info for the group info contract. The request is sent as a body to the group info
 * endpoint, alongside a string map built from the same request and URL. The service's Flowable is
 * returned after the scheduler and result transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GroupInfoRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 群组信息接口实现
 * 对应ApiEndpoints中的groupInfo接口
 */
public class GroupApiImpl implements GroupInfoApi {

    @Override
    public io.reactivex.Flowable<String> getGroupInfo(GroupInfoRequest request) {
        String groupInfoUrl = ApiEndpoints.groupInfo;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,groupInfoUrl);
        return ApiClient.getInstance().getApiService().getGroupInfo(groupInfoUrl,tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;
    }
}
