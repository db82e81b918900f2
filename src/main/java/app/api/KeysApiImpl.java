/*
 * Requests keys by posting the request as a body to the keys endpoint, while building the string
 * map from a null request and that URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.KeysRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 请求公钥接口
 */
public class KeysApiImpl implements KeysApi {
    @Override
    public io.reactivex.Flowable<String> fetchKeys(KeysRequest request) {
        String getRSAKeysUrl= ApiEndpoints.keys;

        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(null,getRSAKeysUrl);
        return ApiClient.getInstance().getApiService().getKeys(getRSAKeysUrl,tempRequestBody,jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;
    }
}
