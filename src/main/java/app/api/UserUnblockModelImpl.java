package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts an unblock to UNBLOCK_USER. It is the counterpart of UserBlockModelImpl and takes the same
 * request type.
 */
public class UserUnblockModelImpl implements UserUnblockModel {
    @Override
    public io.reactivex.e_2<String> unblockUser(CommonIDRequest request) {
        String url = ApiUrls.UNBLOCK_USER;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().unblockUser(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
