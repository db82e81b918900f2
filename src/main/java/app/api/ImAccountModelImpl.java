/*
 * Posts an IMRequest to IM_ACCOUNT through the service's getImAccount call and returns the
 * composed String Flowable as the fetchImHistory result.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IMRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class ImAccountModelImpl implements ImHistoryApi {
    @Override
    public io.reactivex.Flowable<String> fetchImHistory(IMRequest request) {
        String url = ApiUrls.IM_ACCOUNT;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // getImAccount receives the body and the map built from the same request, and its Flowable
        // is wrapped by the scheduler and then the result transformer.
        return ApiClient.getInstance().getApiService().getImAccount(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
