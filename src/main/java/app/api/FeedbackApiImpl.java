/*
 * Submits feedback by posting the request body through the shared service with a map from the
 * request header builder. No URL is passed, unlike the URL-based calls in this package.
 */
package app.api;

import com.calnodor.unicorn.entity.request.FeedbackRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;

/**
 * 意见反馈接口实现
 */
public class FeedbackApiImpl implements FeedbackApi {
    @Override
    public io.reactivex.Flowable<String> submitFeedback(FeedbackRequest request) {
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestHeaders(request);

        // The endpoint is fixed by the service method itself, since no URL argument is given.
        return ApiClient.getInstance().getApiService().submitFeedback(tempRequestBody,jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;
    }
}
