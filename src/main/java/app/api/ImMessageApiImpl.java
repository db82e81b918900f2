/*
 * Sends an IM message. The request is turned into a body and a string map is built from the same
 * request and the IM message URL. Both go to the shared service, whose Flowable is returned after
 * the scheduler and result transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IMRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * IM消息相关接口实现
 * 对应ApiEndpoints中的imMessage接口
 */
public class ImMessageApiImpl implements ImMessageApi {
    @Override
    public io.reactivex.Flowable<String> sendImMessage(IMRequest request) {
        String imMessageUrl =ApiEndpoints.imMessage;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,imMessageUrl);
        return ApiClient.getInstance().getApiService().sendImMessage(imMessageUrl,tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;
    }
}
