/*
 * Checks the version by sending a VerRequest through postVer to one of two paths chosen by the
 * statistics flag. The body and params come from ApiUtils, then the scheduler and result
 * transformers are composed on.
 */
package app.api;

import com.calnodor.unicorn.entity.request.VerRequest;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

public class VerApiImpl implements VerApi {

    @Override
    public io.reactivex.Flowable<String> checkVersion(VerRequest req, boolean statistics) {
        String url = ApiEndpoints.VER_PATH;
        // statistics true swaps in VER_PATH_ALT before params are built, so both the params and
        // postVer use the alternate path.
        if (statistics) {
            url = ApiEndpoints.VER_PATH_ALT;
        }
        okhttp3.RequestBody body = ApiUtils.toRequestBodyDefault(req);
        java.util.Map<String, String> params = ApiUtils.buildRequestParams(req, url);
        return ApiClient.getInstance().getApiService().postVer(url, body, params)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }
}
