package app.api;

import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts a filter save to SAVE_FILTER. It uses the same request type as FilterUpdateModelImpl, but
 * a different endpoint.
 */
public class FilterSaveModelImpl implements FilterSaveModel {
    @Override
    public io.reactivex.e_2<String> saveFilter(FilterUpdateRequest request) {
        String url = ApiUrls.SAVE_FILTER;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().saveFilter(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
