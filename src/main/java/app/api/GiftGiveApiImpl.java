/*
 * Implements GiftGiveModel by sending a GiftGiveRequest to GIFT_GIVE_PATH through postGiftGive.
 * ApiUtils derives the body from req and the params from req plus the URL, and the scheduler and
 * result transformers are composed onto the result.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GiftGiveRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class GiftGiveApiImpl implements GiftGiveModel {

    @Override
    public io.reactivex.Flowable<String> giveGift(GiftGiveRequest req) {
        String url = ApiEndpoints.GIFT_GIVE_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postGiftGive(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
