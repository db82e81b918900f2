/*
 * Posts a NotificationCoupleConfirmRequest to COUPLE_CONFIRM, sending the request as a body plus a
 * parameter map built from the request and the URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.NotificationCoupleConfirmRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class CoupleConfirmModelImpl implements CoupleConfirmModel {
    @Override
    public io.reactivex.Flowable<String> confirmCouple(NotificationCoupleConfirmRequest request) {
        String url = ApiUrls.COUPLE_CONFIRM;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The scheduler transformer is composed first and the result transformer second, so the
        // caller receives the result transformer's output.
        return ApiClient.getInstance().getApiService().confirmCouple(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
