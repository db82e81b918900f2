/*
 * Sends an attribution report by turning the request into a body and building a string map from
 * the request and the attribution endpoint. It then hands both to the shared API service and
 * returns the service's Flowable, passed first through the scheduler transformer and then through
 * the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.AttributionReportRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 归因上报接口实现
 */
public class AttributionApiImpl implements AttributionApi {
    @Override
    public io.reactivex.Flowable<String> reportAttribution(AttributionReportRequest request) {
        // The same URL value feeds both the map builder and the service call, so the two stay in
        // step.
        String attributionReportUrl = ApiEndpoints.attributionReport;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);

        // 获取请求参数
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,attributionReportUrl);

        return ApiClient.getInstance().getApiService().reportAttribution(attributionReportUrl,tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer())
                ;


    }
}
