package app.api;

import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts a filter update to UPDATE_FILTER. FilterSaveModelImpl sends the same request type to
 * SAVE_FILTER.
 */
public class FilterUpdateModelImpl implements FilterUpdateModel {
    @Override
    public io.reactivex.e_2<String> updateFilter(FilterUpdateRequest request) {
        String url = ApiUrls.UPDATE_FILTER;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().updateFilter(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
