/*
 * Sends a FriendRequest to FRIEND_REQUEST_PATH via postFriendRequest. The body is
 * ApiUtils.toRequestBodyDefault(req) and the params are buildRequestParams(req, url), and the
 * returned Flowable is composed with the scheduler transformer followed by the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.FriendRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class FriendRequestApiImpl implements FriendRequestApi {

    @Override
    public io.reactivex.Flowable<String> sendFriendRequest(FriendRequest req) {
        String url = ApiEndpoints.FRIEND_REQUEST_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postFriendRequest(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
