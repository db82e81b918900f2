package app.api;

import com.calnodor.unicorn.entity.request.PageRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts the page request to VISITOR_LIST. Paging fields travel in the body, never in the fixed
 * url.
 */
public class VisitorListModelImpl implements VisitorListModel {
    @Override
    public io.reactivex.e_2<String> getVisitorList(PageRequest request) {
        String url = ApiUrls.VISITOR_LIST;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().getVisitorList(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
