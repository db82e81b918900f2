/*
 * Unblocks a user by posting a CommonIDRequest to UNBLOCK_USER. The block model sends the same
 * request type to BLOCK_USER instead.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class UserUnblockModelImpl implements UserUnblockModel {
    @Override
    public io.reactivex.Flowable<String> unblockUser(CommonIDRequest request) {
        String url = ApiUrls.UNBLOCK_USER;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The unblockUser Flowable passes through the scheduler transformer and then the result
        // transformer before it is returned.
        return ApiClient.getInstance().getApiService().unblockUser(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
