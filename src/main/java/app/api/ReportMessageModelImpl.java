package app.api;

import com.calnodor.unicorn.entity.request.ReportRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts a message report to REPORT_MESSAGE. Keep the url passed to the headers and the call
 * identical.
 */
public class ReportMessageModelImpl implements ReportMessageModel {
    @Override
    public io.reactivex.e_2<String> reportMessage(ReportRequest request) {
        String url = ApiUrls.REPORT_MESSAGE;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().reportMessage(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
