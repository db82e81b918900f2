/*
 * Issues a delete against the common delete endpoint. The call carries only a string map built
 * from a null request and that URL, so neither a body nor any id from the request reaches it.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 公共删除接口实现
 */
public class CommonDeleteApiImpl implements CommonDeleteApi {
    @Override
    public io.reactivex.Flowable<String> deleteCommonItem(CommonIDRequest request) {

        String commonDeleteUrl= ApiEndpoints.commonDelete;

        // 构建请求体（结果不随请求发送）
        ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(null,commonDeleteUrl);

        return ApiClient.getInstance().getApiService().deleteCommonItem(commonDeleteUrl, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;
    }
}
