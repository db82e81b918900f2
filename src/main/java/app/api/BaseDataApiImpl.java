/*
 * Fetches base data by posting the request body through the shared API service. The map comes from
 * the alternate header builder rather than the URL-based builder used elsewhere in this package.
 */
package app.api;

import com.calnodor.unicorn.entity.request.BaseRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;

/**
 * 基础数据查询接口实现
 */
public class BaseDataApiImpl implements BaseDataApi {
    @Override
    public io.reactivex.Flowable<String> fetchBaseData(BaseRequest request) {
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildAlternateHeaders(request);

        // No URL argument is given here, unlike most calls in this package, so the target is fixed
        // by the service method itself.
        return ApiClient.getInstance().getApiService().getBaseData(tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
