package app.api;

import com.calnodor.unicorn.entity.request.NotificationCoupleConfirmRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts the couple confirmation to COUPLE_CONFIRM. CoupleModelImpl sends the initial request to
 * COUPLE_REQUEST instead.
 */
public class CoupleConfirmModelImpl implements CoupleConfirmModel {
    @Override
    public io.reactivex.e_2<String> confirmCouple(NotificationCoupleConfirmRequest request) {
        String url = ApiUrls.COUPLE_CONFIRM;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().confirmCouple(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
