package app.api;

import com.calnodor.unicorn.entity.request.IMRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts the IM request to IM_ACCOUNT. The headers take the same request and url as the call.
 */
public class ImAccountModelImpl implements ImAccountModel {
    @Override
    public io.reactivex.e_2<String> getImAccount(IMRequest request) {
        String url = ApiUrls.IM_ACCOUNT;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().getImAccount(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
