/*
 * Looks up a user profile, choosing between the caller's own info and another user's info based on
 * the ids in a CommonIDRequest. The request is rewritten in place before either call, so the
 * caller's object ends up with uid set and id cleared. Both branches return the service Flowable
 * after the scheduler and result transformers.
 */
package app.api;

import android.text.TextUtils;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class UserInfoModelImpl implements CommonFlagApi {
    @Override
    public io.reactivex.Flowable<String> fetchCommonFlag(CommonIDRequest request) {
        // Both values are read before the request is changed, so the own-versus-other test below
        // sees the original id.
        String id = request.getId();
        String imId = request.getImId();
        // The id is sent as uid
        request.setUid(id);
        // Clearing id leaves uid as the only field carrying it. For id 42 the request leaves with
        // uid 42 and id null.
        request.setId(null);
        // TextUtils.isEmpty is true for null or empty text, so own holds only when both id and IM
        // id are absent. An IM id alone still selects USER_INFO.
        boolean own = TextUtils.isEmpty(id) && TextUtils.isEmpty(imId);
        String url = own ? ApiUrls.MY_INFO : ApiUrls.USER_INFO;
        if (own) {
            // Without an id or IM id the request goes out as a GET without a body
            ApiUtils.toRequestBodyDefault(request);
            Map<String, String> headers = ApiUtils.buildRequestParams(null, url);
            return ApiClient.getInstance().getApiService().getMyInfo(url, headers)
                    .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
        }
        // This branch posts the rewritten request as a body and builds the map from it, unlike the
        // own-info branch, which builds the map with a null request.
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        return ApiClient.getInstance().getApiService().getUserInfo(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
