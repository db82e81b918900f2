/*
 * Accepts a gift by posting a GiftAcceptRequest to GIFT_ACCEPT. The body and the parameter map
 * both come from the request, and the map also uses the URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GiftAcceptRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class GiftAcceptModelImpl implements GiftAcceptModel {
    @Override
    public io.reactivex.Flowable<String> acceptGift(GiftAcceptRequest request) {
        String url = ApiUrls.GIFT_ACCEPT;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The acceptGift Flowable is composed with the scheduler transformer and then the result
        // transformer before it is returned.
        return ApiClient.getInstance().getApiService().acceptGift(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
