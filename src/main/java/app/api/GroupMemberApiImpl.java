/*
 * Removes a member from a group by sending the CommonIDRequest to GROUP_MEMBER_DELETE_PATH and
 * returning the server's response text as a Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class GroupMemberApiImpl implements GroupMemberApi {

    @Override
    public io.reactivex.Flowable<String> deleteGroupMember(CommonIDRequest req) {
        String url = ApiEndpoints.GROUP_MEMBER_DELETE_PATH;
        // The request object is used twice: as the default-encoded body and, together with the
        // path, for the params map.
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().deleteGroupMember(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
