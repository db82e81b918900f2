/*
 * Saves a filter by sending a FilterUpdateRequest to SAVE_FILTER through saveFilter. The update
 * model takes the same request type and differs only in URL and service method.
 */
package app.api;

import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class FilterSaveModelImpl implements FilterSaveModel {
    @Override
    public io.reactivex.Flowable<String> saveFilter(FilterUpdateRequest request) {
        String url = ApiUrls.SAVE_FILTER;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The transformers run in a fixed order, scheduler then result, on the Flowable that
        // saveFilter returns.
        return ApiClient.getInstance().getApiService().saveFilter(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
