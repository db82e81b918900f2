/*
 * Queries couple status at COUPLE_STATUS, sending the BaseRequest as a body together with a
 * parameter map built from the request and the URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.BaseRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class CoupleStatusModelImpl implements CoupleStatusModel {
    @Override
    public io.reactivex.Flowable<String> getCoupleStatus(BaseRequest request) {
        String url = ApiUrls.COUPLE_STATUS;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The service call's Flowable passes through the scheduler transformer first and the
        // result transformer second.
        return ApiClient.getInstance().getApiService().getCoupleStatus(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
