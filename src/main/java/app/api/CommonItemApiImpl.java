/*
 * Fetches one common item by building a URL from the endpoint, a slash and the request id. The
 * service is then called with only a string map and no body.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 公共条目详情查询接口实现
 * 对应ApiEndpoints中的commonItem接口
 * 根据公共条目ID获取其详细信息
 */
public class CommonItemApiImpl implements CommonItemApi {
    @Override
    public io.reactivex.Flowable<String> fetchCommonItem(CommonIDRequest request) {
        // For id 7 the URL is the endpoint followed by /7. A null request throws here, before any
        // call is made.
        String commonItemUrl =ApiEndpoints.commonItem+"/"+request.getId();
        // 构建请求体（结果不随请求发送）
        ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(null,commonItemUrl);
        return ApiClient.getInstance().getApiService().getCommonItem(commonItemUrl, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }

}
