/*
 * Updates IM status by posting an IMRequest to IM_STATUS, with the body and the parameter map both
 * built from that request.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IMRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class ImStatusModelImpl implements ImStatusModel {
    @Override
    public io.reactivex.Flowable<String> updateImStatus(IMRequest request) {
        String url = ApiUrls.IM_STATUS;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // Scheduler then result transformers are applied to the updateImStatus Flowable before it
        // is returned.
        return ApiClient.getInstance().getApiService().updateImStatus(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
