/*
 * Fetches extra info by posting the request as a body to the extra info endpoint, with a string
 * map built from the request and that URL. The service's Flowable is returned with the scheduler
 * transformer applied before the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.BaseRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 扩展信息查询接口实现
 * 对应ApiEndpoints中的extraInfo接口
 */
public class ExtraInfoApiImpl implements ExtraInfoApi {
    @Override
    public io.reactivex.Flowable<String> fetchExtraInfo(BaseRequest request) {
        String extraInfoUrl=ApiEndpoints.extraInfo;
        // 构建请求体
        RequestBody rawRequestBody = ApiUtils.toRequestBodyDefault(request);

        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,extraInfoUrl);
        return ApiClient.getInstance().getApiService().getExtraInfo(extraInfoUrl,rawRequestBody,jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;
    }
}
