package app.api;

import com.calnodor.unicorn.entity.request.GiftGiveRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class GiftGiveApiImpl implements GiftGiveApi {

    @Override
    public io.reactivex.e_2<String> giveGift(GiftGiveRequest req) {
        String url = ApiEndpoints.GIFT_GIVE_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        // Params depend on the url as well as the request, so the url has to be settled before
        // this call.
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getService().postGiftGive(url, body, params)
                .c(RequestTransformers.schedulerTransformer())
                .c(RequestTransformers.parseResponseTransformer());
    }
}
