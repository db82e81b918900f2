/*
 * Sends an IAPTransferRequest to IAP_TRANSFER_PATH through postIapTransfer. ApiUtils turns req
 * into the body and, with the URL, into params, and the returned Flowable is composed with the
 * scheduler transformer and then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.IAPTransferRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class IapTransferApiImpl implements IapTransferApi {

    @Override
    public io.reactivex.Flowable<String> transferIap(IAPTransferRequest req) {
        String url = ApiEndpoints.IAP_TRANSFER_PATH;
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postIapTransfer(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
