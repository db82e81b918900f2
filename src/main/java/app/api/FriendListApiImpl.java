/*
 * Fetches a friend list by sending a GetFriendListRequest to FRIEND_LIST_PATH through
 * postFriendList. ApiUtils builds the body from req and the params from req and the URL, and the
 * Flowable then gets the scheduler and result transformers in that order.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetFriendListRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class FriendListApiImpl implements FriendListApi {

    @Override
    public io.reactivex.Flowable<String> getFriendList(GetFriendListRequest req) {
        String url = ApiEndpoints.FRIEND_LIST_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postFriendList(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
