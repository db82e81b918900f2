/*
 * Reports group content by posting a ReportRequest to REPORT_GROUP. The message and user reports
 * take the same request type, each with its own URL and service method.
 */
package app.api;

import com.calnodor.unicorn.entity.request.ReportRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class ReportGroupModelImpl implements ContentReportApi {
    @Override
    public io.reactivex.Flowable<String> reportContent(ReportRequest request) {
        String url = ApiUrls.REPORT_GROUP;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The reportGroup Flowable passes through the scheduler transformer and then the result
        // transformer.
        return ApiClient.getInstance().getApiService().reportGroup(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
