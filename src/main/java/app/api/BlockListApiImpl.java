/*
 * Fetches the block list. The request is serialized into a body and paired with a string map built
 * from the same request and the block list URL, then sent through the shared service. The reply
 * goes through the scheduler transformer and then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetBlockListRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 获取屏蔽列表
 * 对应ApiEndpoints中的blockList接口
 */
public class BlockListApiImpl implements BlockListApi {
    @Override
    public io.reactivex.Flowable<String> fetchBlockList(GetBlockListRequest request) {
        String blockListUrl =ApiEndpoints.blockList;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,blockListUrl);
        return ApiClient.getInstance().getApiService().getBlockList(blockListUrl,tempRequestBody,jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }

}
