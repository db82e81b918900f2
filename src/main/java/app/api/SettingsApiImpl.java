/*
 * Queries settings for the id query contract by calling the settings endpoint with only a string
 * map, built from a null request and that URL. The request's id is placed in neither the URL nor
 * the map.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 设置相关查询接口实现
 * 对应ApiEndpoints中的settings接口
 */
public class SettingsApiImpl implements IdQueryApi {
    @Override
    public io.reactivex.Flowable<String> queryId(CommonIDRequest request) {
        String settingsUrl =ApiEndpoints.settings;
        // 构建请求体（结果不随请求发送）
        ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(null,settingsUrl);

        return ApiClient.getInstance().getApiService().querySettings(settingsUrl,jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
