package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;

/**
 * Fetches app config with no body. Only the url and headers reach the service.
 */
public class AppConfigModelImpl implements AppConfigModel {
    @Override
    public io.reactivex.e_2<String> getAppConfig(CommonIDRequest request) {
        String url = ApiUrls.APP_CONFIG;
        RequestUtils.toRequestBody(request);
        // Headers are built from the url alone, with no request passed.
        Map<String, String> map = RequestUtils.buildHeaders(null, url);
        return RetrofitClient.getInstance().getApiService().getAppConfig(url, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
