/*
 * Updates the current user's info at USER_INFO_UPDATE_PATH with UserSessionStore.getUserMemberId()
 * appended. Body and params come from ApiUtils using req and that full URL, and
 * postUserInfoUpdate's Flowable gets the scheduler and result transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import com.calnodor.unicorn.app.UserSessionStore;
import util.ApiUtils;

public class UserInfoUpdateApiImpl implements UserInfoUpdateApi {

    @Override
    public io.reactivex.Flowable<String> updateUserInfo(UpdateUserInfoRequest req) {
        // The member id is read at call time, so params and the request both use whichever user is
        // in session when updateUserInfo runs.
        String url = ApiEndpoints.USER_INFO_UPDATE_PATH + UserSessionStore.getUserMemberId();
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postUserInfoUpdate(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
