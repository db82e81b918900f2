/*
 * Sends an AcceptFriendRequest to ACCEPT_FRIEND_PATH through postAcceptFriend. The body comes from
 * ApiUtils.toRequestBodyDefault(req) and the params from buildRequestParams(req, url), and the
 * resulting Flowable is composed with the scheduler transformer and then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.AcceptFriendRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class FriendAcceptApiImpl implements FriendAcceptApi {

    @Override
    public io.reactivex.Flowable<String> acceptFriend(AcceptFriendRequest req) {
        String url = ApiEndpoints.ACCEPT_FRIEND_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postAcceptFriend(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
