/*
 * Rejects a gift by posting a GiftAcceptRequest to GIFT_REJECT. Only the URL and the service
 * method differ from the accept model, which takes the same request type.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GiftAcceptRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class GiftRejectModelImpl implements GiftRejectModel {
    @Override
    public io.reactivex.Flowable<String> rejectGift(GiftAcceptRequest request) {
        String url = ApiUrls.GIFT_REJECT;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // Scheduler and result transformers wrap the rejectGift Flowable in that order.
        return ApiClient.getInstance().getApiService().rejectGift(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
