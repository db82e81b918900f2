package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts a block for the user in the request. The same url feeds the headers and the call.
 */
public class UserBlockModelImpl implements UserBlockModel {
    @Override
    public io.reactivex.e_2<String> blockUser(CommonIDRequest request) {
        String url = ApiUrls.BLOCK_USER;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().blockUser(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
