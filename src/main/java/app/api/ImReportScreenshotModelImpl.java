package app.api;

import com.calnodor.unicorn.entity.request.IMReportScreenshotRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts the screenshot report to IM_REPORT_SCREENSHOT. The same url feeds both the headers and the
 * service call.
 */
public class ImReportScreenshotModelImpl implements ImReportScreenshotModel {
    @Override
    public io.reactivex.e_2<String> reportScreenshot(IMReportScreenshotRequest request) {
        String url = ApiUrls.IM_REPORT_SCREENSHOT;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().reportScreenshot(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
