package app.api;

import com.calnodor.unicorn.entity.request.FriendRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts a friend request to ADD_FRIEND. The same url feeds the headers and the call.
 */
public class FriendModelImpl implements FriendModel {
    @Override
    public io.reactivex.e_2<String> addFriend(FriendRequest request) {
        String url = ApiUrls.ADD_FRIEND;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().addFriend(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
