package app.api;

import com.calnodor.unicorn.entity.request.CoupleRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts a couple request to COUPLE_REQUEST. The same url feeds the headers and the call.
 */
public class CoupleModelImpl implements CoupleModel {
    @Override
    public io.reactivex.e_2<String> requestCouple(CoupleRequest request) {
        String url = ApiUrls.COUPLE_REQUEST;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().requestCouple(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
