package app.api;

import com.calnodor.unicorn.entity.request.ReportRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Sends a group report to REPORT_GROUP. ReportRequest is shared with the message and user reports.
 */
public class ReportGroupModelImpl implements ReportGroupModel {
    @Override
    public io.reactivex.e_2<String> reportGroup(ReportRequest request) {
        String url = ApiUrls.REPORT_GROUP;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().reportGroup(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
