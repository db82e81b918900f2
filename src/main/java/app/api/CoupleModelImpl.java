/*
 * Sends a CoupleRequest to COUPLE_REQUEST, and the same request object feeds both the request body
 * and the parameter map built with the URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CoupleRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class CoupleModelImpl implements CoupleModel {
    @Override
    public io.reactivex.Flowable<String> requestCouple(CoupleRequest request) {
        String url = ApiUrls.COUPLE_REQUEST;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The Flowable from requestCouple is wrapped by the scheduler transformer and then by the
        // result transformer before it is returned.
        return ApiClient.getInstance().getApiService().requestCouple(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
