/*
 * Blocks a user by posting a CommonIDRequest to BLOCK_USER. The unblock model sends the same
 * request type to UNBLOCK_USER through its own service method.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class UserBlockModelImpl implements UserBlockModel {
    @Override
    public io.reactivex.Flowable<String> blockUser(CommonIDRequest request) {
        String url = ApiUrls.BLOCK_USER;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The blockUser Flowable is composed with the scheduler transformer and then the result
        // transformer.
        return ApiClient.getInstance().getApiService().blockUser(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
