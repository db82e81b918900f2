/*
 * Reports a message by posting a ReportRequest to REPORT_MESSAGE. The group and user reports take
 * the same request type and differ only in URL and service method.
 */
package app.api;

import com.calnodor.unicorn.entity.request.ReportRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class ReportMessageModelImpl implements ReportMessageModel {
    @Override
    public io.reactivex.Flowable<String> reportMessage(ReportRequest request) {
        String url = ApiUrls.REPORT_MESSAGE;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The reportMessage Flowable is wrapped first by the scheduler transformer and then by the
        // result transformer.
        return ApiClient.getInstance().getApiService().reportMessage(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
