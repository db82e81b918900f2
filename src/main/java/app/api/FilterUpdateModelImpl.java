/*
 * Updates a filter at UPDATE_FILTER, using the FilterUpdateRequest both as the body and as the
 * source of the parameter map. The save model posts the same request type to SAVE_FILTER instead.
 */
package app.api;

import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class FilterUpdateModelImpl implements FilterUpdateModel {
    @Override
    public io.reactivex.Flowable<String> updateFilter(FilterUpdateRequest request) {
        String url = ApiUrls.UPDATE_FILTER;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        return ApiClient.getInstance().getApiService().updateFilter(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
