/*
 * Queries block status for one id by appending that id to the endpoint. The service is called with
 * only a string map, and no body is sent.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 获取是否屏蔽关系
 * 对应ApiEndpoints中的blockStatus接口
 * 根据ID查询是否存在屏蔽关系
 */
public class BlockStatusApiImpl implements BlockStatusApi {
    @Override
    public io.reactivex.Flowable<String> fetchBlockStatus(CommonIDRequest request) {
        // The id is appended with no separator, so an endpoint ending in a slash plus id 42 gives
        // a URL ending in /42. A null id appends the text null.
        String blockStatusUrl =ApiEndpoints.blockStatus+request.getId();
        // 构建请求体（结果不随请求发送）
        ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(null,blockStatusUrl);
        return ApiClient.getInstance().getApiService().getBlockStatus(blockStatusUrl, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
