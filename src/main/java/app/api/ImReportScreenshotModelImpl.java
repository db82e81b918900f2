/*
 * Reports a screenshot by posting an IMReportScreenshotRequest to IM_REPORT_SCREENSHOT. The
 * request becomes both the body and the source of the parameter map built with the URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IMReportScreenshotRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class ImReportScreenshotModelImpl implements ImReportScreenshotModel {
    @Override
    public io.reactivex.Flowable<String> reportScreenshot(IMReportScreenshotRequest request) {
        String url = ApiUrls.IM_REPORT_SCREENSHOT;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The reportScreenshot Flowable is composed with the scheduler transformer first and the
        // result transformer second.
        return ApiClient.getInstance().getApiService().reportScreenshot(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
