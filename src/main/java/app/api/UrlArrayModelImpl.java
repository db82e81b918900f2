package app.api;

import com.calnodor.unicorn.entity.request.UrlArrayRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts the url array request to SUBMIT_URLS. The same url feeds the headers and the call.
 */
public class UrlArrayModelImpl implements UrlArrayModel {
    @Override
    public io.reactivex.e_2<String> submitUrls(UrlArrayRequest request) {
        String url = ApiUrls.SUBMIT_URLS;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().submitUrls(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
