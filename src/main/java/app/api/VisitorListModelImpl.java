/*
 * Loads visitors by posting a PageRequest to VISITOR_LIST. The body and the parameter map are both
 * built from that request, and the map also uses the URL.
 */
package app.api;

import com.calnodor.unicorn.entity.request.PageRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.network.ApiClient;
import app.network.RequestTransformers;
import util.ApiUtils;
import okhttp3.RequestBody;

public class VisitorListModelImpl implements VisitorListModel {
    @Override
    public io.reactivex.Flowable<String> getVisitorList(PageRequest request) {
        String url = ApiUrls.VISITOR_LIST;
        RequestBody body = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> map = ApiUtils.buildRequestParams(request, url);
        // The getVisitorList Flowable is composed with the scheduler transformer first and the
        // result transformer second.
        return ApiClient.getInstance().getApiService().getVisitorList(url, body, map)
                .compose(RequestTransformers.schedulerTransformer()).compose(RequestTransformers.resultTransformer());
    }
}
