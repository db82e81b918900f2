/*
 * Reports a user by posting a ReportRequest to REPORT_USER, with the body and the parameter map
 * both derived from the request and the URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.ReportRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class ReportUserModelImpl implements ReportUserModel {
    @Override
    public io.reactivex.Flowable<String> reportUser(ReportRequest request) {
        String url = ApiUrls.REPORT_USER;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // Scheduler and result transformers are composed in that order onto the reportUser
        // Flowable.
        return ApiClient.getInstance().getApiService().reportUser(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
