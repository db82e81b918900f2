package app.api;

import com.calnodor.unicorn.entity.request.FriendRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

/**
 * Posts a friend removal to DELETE_FRIEND. The request (friend uid and IM id) is sent as is, with no swap as in
 * the user-info lookup.
 */
public class FriendDeleteModelImpl implements FriendDeleteModel {
    @Override
    public io.reactivex.Flowable<String> deleteFriend(FriendRequest request) {
        String url = ApiUrls.DELETE_FRIEND;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        return ApiClient.getInstance().getApiService().deleteFriend(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
