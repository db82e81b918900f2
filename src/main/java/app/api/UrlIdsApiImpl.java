/*
 * Fetches URL-to-id mappings by posting the request as a body to the URL ids endpoint, with a
 * string map built from the same request and URL. The shared service's Flowable is returned after
 * the scheduler and result transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetUrlIdsRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 获取URL换ID列表
 * 对应ApiEndpoints中的urlIds接口
 */
public class UrlIdsApiImpl implements UrlIdsApi {
    @Override
    public io.reactivex.Flowable<String> fetchUrlIds(GetUrlIdsRequest request) {
        String url_ids= ApiEndpoints.urlIds;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,url_ids);
        return ApiClient.getInstance().getApiService().getUrlIds(url_ids,tempRequestBody,jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
