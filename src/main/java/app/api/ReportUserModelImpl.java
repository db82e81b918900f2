package app.api;

import com.calnodor.unicorn.entity.request.ReportRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts a user report to REPORT_USER. The same url feeds the headers and the call.
 */
public class ReportUserModelImpl implements ReportUserModel {
    @Override
    public io.reactivex.e_2<String> reportUser(ReportRequest request) {
        String url = ApiUrls.REPORT_USER;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().reportUser(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
