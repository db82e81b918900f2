/*
 * Sends an UploadMediaRequest through postUploadMedia. The body comes from
 * ApiUtils.toRequestBodyDefault and the header map from ApiUtils.buildRequestHeaders(req), and the
 * scheduler and result transformers follow.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UploadMediaRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import com.calnodor.unicorn.app.UserSessionStore;
import util.ApiUtils;

public class UploadMediaApiImpl implements UploadMediaApi {

    @Override
    public io.reactivex.Flowable<String> uploadMedia(UploadMediaRequest req) {
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestHeaders(req);
        // No path constant is prepended, so the current user's member id alone is the URL given to
        // postUploadMedia.
        String url = UserSessionStore.getUserMemberId();
        return ApiClient.getInstance().getApiService().postUploadMedia(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
