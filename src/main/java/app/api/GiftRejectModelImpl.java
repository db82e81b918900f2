package app.api;

import com.calnodor.unicorn.entity.request.GiftAcceptRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts a gift rejection to GIFT_REJECT, using the same request type as acceptance.
 */
public class GiftRejectModelImpl implements GiftRejectModel {
    @Override
    public io.reactivex.e_2<String> rejectGift(GiftAcceptRequest request) {
        String url = ApiUrls.GIFT_REJECT;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().rejectGift(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
