/*
 * Updates the current user's media info by appending UserSessionStore.getUserMemberId() to
 * MEDIA_INFO_UPDATE_PATH. It sends the body and params built from req through postMediaInfoUpdate,
 * then adds the scheduler and result transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UpdateUserMediaInfoRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import com.calnodor.unicorn.app.UserSessionStore;
import util.ApiUtils;

public class MediaInfoUpdateApiImpl implements MediaInfoUpdateApi {

    @Override
    public io.reactivex.Flowable<String> updateMediaInfo(UpdateUserMediaInfoRequest req) {
        // The member id is read when updateMediaInfo is called, so a session change affects only
        // later calls; for example, id 42 yields MEDIA_INFO_UPDATE_PATH followed by 42.
        String url = ApiEndpoints.MEDIA_INFO_UPDATE_PATH + UserSessionStore.getUserMemberId();
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postMediaInfoUpdate(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
