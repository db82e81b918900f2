package app.api;

import com.calnodor.unicorn.entity.request.BaseRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts the couple status query to COUPLE_STATUS, with a plain BaseRequest as the body.
 */
public class CoupleStatusModelImpl implements CoupleStatusModel {
    @Override
    public io.reactivex.e_2<String> getCoupleStatus(BaseRequest request) {
        String url = ApiUrls.COUPLE_STATUS;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().getCoupleStatus(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
