/*
 * Sends a CleanUserRelationshipsRequest to CLEAN_USER_RELATIONSHIPS. The request goes out both as
 * the request body and as the source of the parameter map. The service's String Flowable is
 * returned after the scheduler transformer and then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CleanUserRelationshipsRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class CleanUserRelationshipsModelImpl implements RelationshipCleanApi {
    @Override
    public io.reactivex.Flowable<String> cleanUserRelationships(CleanUserRelationshipsRequest request) {
        String url = ApiUrls.CLEAN_USER_RELATIONSHIPS;
        // The parameter map is built before the body here, the reverse of the order the other
        // posting models in this package use.
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        return ApiClient.getInstance().getApiService().cleanUserRelationships(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
