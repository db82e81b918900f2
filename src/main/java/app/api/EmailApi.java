/*
 * Holds two email calls with the same shape: one sends an email, the other binds an email or
 * Google account. Each turns its request into a body, builds a string map from the request and its
 * own endpoint URL, and returns the shared service's Flowable after the scheduler and result
 * transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.BindEmailOrGoogleRequest;
import com.calnodor.unicorn.entity.request.SendEmailRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 邮箱相关操作接口
 */
public class EmailApi {

    /**
     * 发送邮件
     */
    public io.reactivex.Flowable<String> sendEmail(SendEmailRequest request) {
        // Each method reads its own endpoint once, so the map and the call use the same URL.
        String sendEmailUri = ApiEndpoints.sendEmail;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,sendEmailUri);
        return ApiClient.getInstance().getApiService().sendEmail(sendEmailUri, tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }

    /**
     * 绑定邮箱或Google邮箱
     */
    public io.reactivex.Flowable<String> bindEmailOrGoogle(BindEmailOrGoogleRequest request) {
        // The email and Google cases share the bind email endpoint, and only the request differs
        // between them.
        String bindEmailUrl = ApiEndpoints.bindEmail;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,bindEmailUrl);
        return ApiClient.getInstance().getApiService().bindEmail(bindEmailUrl, tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }

}
