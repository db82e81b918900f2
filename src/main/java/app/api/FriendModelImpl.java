/*
 * Adds a friend by posting a FriendRequest to ADD_FRIEND, with the body and the parameter map both
 * built from that request.
 */
package app.api;

import com.calnodor.unicorn.entity.request.FriendRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class FriendModelImpl implements FriendModel {
    @Override
    public io.reactivex.Flowable<String> addFriend(FriendRequest request) {
        String url = ApiUrls.ADD_FRIEND;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The Flowable from addFriend gets the scheduler transformer first and then the result
        // transformer.
        return ApiClient.getInstance().getApiService().addFriend(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
