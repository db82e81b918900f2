/*
 * Sends an IAPCheckExistRequest to IAP_CHECK_PATH via postIapCheck. The body comes from
 * ApiUtils.toRequestBodyDefault and the params from buildRequestParams with req and the URL, and
 * the Flowable then gets the scheduler and result transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IAPCheckExistRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class IapCheckApiImpl implements IapCheckApi {

    @Override
    public io.reactivex.Flowable<String> checkIapExist(IAPCheckExistRequest req) {
        String url = ApiEndpoints.IAP_CHECK_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postIapCheck(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
