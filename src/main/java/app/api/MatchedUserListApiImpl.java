/*
 * Implements MatchedUserListModel by sending a GetMatchedUserListRequest to MATCHED_USER_LIST_PATH
 * through postMatchedUserList. The body and params come from ApiUtils using req and the URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetMatchedUserListRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class MatchedUserListApiImpl implements MatchedUserListModel {

    @Override
    public io.reactivex.Flowable<String> getMatchedUserList(GetMatchedUserListRequest req) {
        String url = ApiEndpoints.MATCHED_USER_LIST_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        // The scheduler transformer is applied first and the result transformer second, as in the
        // other implementations here.
        return ApiClient.getInstance().getApiService().postMatchedUserList(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
