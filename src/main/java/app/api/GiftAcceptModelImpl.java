package app.api;

import com.calnodor.unicorn.entity.request.GiftAcceptRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts a gift acceptance to GIFT_ACCEPT. GiftRejectModelImpl sends the same request type to
 * GIFT_REJECT.
 */
public class GiftAcceptModelImpl implements GiftAcceptModel {
    @Override
    public io.reactivex.e_2<String> acceptGift(GiftAcceptRequest request) {
        String url = ApiUrls.GIFT_ACCEPT;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().acceptGift(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
