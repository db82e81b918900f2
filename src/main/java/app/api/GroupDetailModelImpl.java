/*
 * Fetches group details from a URL formed by appending the request's gid to GROUP_DETAIL. The
 * service's String Flowable then runs through the scheduler and result transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;

public class GroupDetailModelImpl implements GroupDetailModel {
    @Override
    public io.reactivex.Flowable<String> getGroupDetail(CommonIDRequest request) {
        // The group id is appended to the path
        String url = ApiUrls.GROUP_DETAIL + request.getGid();
        ApiUtils.toRequestBodyDefault(request);
        // Only the URL carries request data, because the map is built with a null request and
        // getGroupDetail takes no body. A gid of 7 reaches the server solely as the trailing 7 in
        // the path.
        Map<String, String> map = ApiUtils.buildRequestParams(null, url);
        return ApiClient.getInstance().getApiService().getGroupDetail(url, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
