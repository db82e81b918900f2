/*
 * Logs in by posting the request as a body to the login endpoint, with a string map built from the
 * request and that URL. The service's Flowable is returned after the scheduler and result
 * transformers.
 */
package app.api;

import com.calnodor.unicorn.entity.request.LoginNewRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 用户登录接口实现
 */
public class LoginApiImpl implements LoginApi {
    @Override
    public io.reactivex.Flowable<String> loginNew(LoginNewRequest request) {
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        String loginNewUrl = ApiEndpoints.loginNew;

        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,loginNewUrl);
        return ApiClient.getInstance().getApiService().loginNew(loginNewUrl,tempRequestBody,jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }


}
