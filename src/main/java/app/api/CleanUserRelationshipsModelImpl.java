package app.api;

import com.calnodor.unicorn.entity.request.CleanUserRelationshipsRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts to CLEAN_USER_RELATIONSHIPS with the request as the body.
 */
public class CleanUserRelationshipsModelImpl implements CleanUserRelationshipsModel {
    @Override
    public io.reactivex.e_2<String> cleanUserRelationships(CleanUserRelationshipsRequest request) {
        String url = ApiUrls.CLEAN_USER_RELATIONSHIPS;
        // Headers are built before the body here, the reverse of the other models. Both use this
        // request and url.
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        RequestBody body = RequestUtils.toRequestBody(request);
        return RetrofitClient.getInstance().getApiService().cleanUserRelationships(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
