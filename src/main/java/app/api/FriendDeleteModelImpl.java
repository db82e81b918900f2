package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts a friend removal to DELETE_FRIEND. The request id is sent as is, with no swap to uid as in
 * the user-info lookup.
 */
public class FriendDeleteModelImpl implements FriendDeleteModel {
    @Override
    public io.reactivex.e_2<String> deleteFriend(CommonIDRequest request) {
        String url = ApiUrls.DELETE_FRIEND;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().deleteFriend(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
