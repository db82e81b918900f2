/*
 * Implements ConnectionListModel by sending a GetConnectionListRequest to CONNECTION_LIST_PATH
 * through postConnectionList. The body and params are both derived from req by ApiUtils, and the
 * Flowable then gets the scheduler and result transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetConnectionListRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class ConnectionListApiImpl implements ConnectionListModel {

    @Override
    public io.reactivex.Flowable<String> getConnectionList(GetConnectionListRequest req) {
        String url = ApiEndpoints.CONNECTION_LIST_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        // buildRequestParams receives the same url that is later passed to postConnectionList.
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postConnectionList(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
