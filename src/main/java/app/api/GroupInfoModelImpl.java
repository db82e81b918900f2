/*
 * Updates group info by posting a GroupInfoRequest to GROUP_INFO, with the body and the parameter
 * map derived from that request and the URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GroupInfoRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class GroupInfoModelImpl implements GroupInfoModel {
    @Override
    public io.reactivex.Flowable<String> updateGroupInfo(GroupInfoRequest request) {
        String url = ApiUrls.GROUP_INFO;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The updateGroupInfo Flowable gets the scheduler transformer, then the result
        // transformer, before callers see it.
        return ApiClient.getInstance().getApiService().updateGroupInfo(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
