/*
 * Intercepts each OkHttp call, inspects its JSON body for a "code" field and, on the expired-token
 * code, refreshes the token with a synchronous API call and replays the request once with a new
 * "token" header. intercept drives the flow: it proceeds, reads the body as a string, asks
 * isTokenExpired, and calls refreshToken, which stores the new token pair in UserSessionStore.
 * When no refresh happens or it yields an empty token, the original response is returned with its
 * body rebuilt from the string already read.
 */
package app.network;

import android.text.TextUtils;

import com.calnodor.unicorn.app.UserSessionStore;
import com.calnodor.unicorn.entity.common.UserTokenBean;
import com.calnodor.unicorn.entity.event.TokenExpiresEvent;
import com.calnodor.unicorn.entity.request.RefreshTokenRequest;
import com.calnodor.unicorn.entity.response.UserInfoResponse;
import com.calnodor.unicorn.network.response.HttpResponse;

import app.network.api.ApiEndpoints;

import util.ApiUtils;
import util.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;

public class TokenInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        Request build = request
                .newBuilder()
                .build();
        Response response = chain.proceed(build); //拿到response

        LogUtil.logDebug("okhttp", "TokenInterceptor 拦截器");
        //判断token过期验证token是否有效
        Response ownResponse = null;
        // Stays "" when the body is absent or reading fails, so the rebuilt response then carries
        // an empty body.
        String bodyString ="";
        MediaType mediaType = null;

        if (response.body() != null) {
            try {
                mediaType = response.body().contentType();
                 // string() consumes the body stream, which is why the response handed back at the
                 // end needs a fresh body built from this string.
                 bodyString = response.body().string(); //读取body内容
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isTokenExpired(bodyString)) {
                LogUtil.logDebug("okhttp", "token过期，刷新token");
                try {
                    String refreshToken = refreshToken(); //刷新 token
                    // An empty result means the refresh produced no token; control falls through
                    // and the original expired-code response is returned.
                    if (!refreshToken.isEmpty()) {
                        //在请求头中替换token
                        Request newRequest = chain
                                .request()
                                .newBuilder()
                                .removeHeader("token")
                                .addHeader( "token", refreshToken)
                                .build();
                        // The replayed response is returned without another check, so a second
                        // expired code in it does not trigger a further refresh.
                        ownResponse = chain.proceed(newRequest);//使用新的token再次请求接口
                        return ownResponse;
                    }
                } catch (Exception e) {
                    LogUtil.logDebug("okhttp",  "e======" + e.toString());
                    e.printStackTrace();
                }
            }else {
                LogUtil.logDebug("okhttp", "token未过期，不需要刷新token");
            }
        }

        // For a null body, mediaType stays null and bodyString "", so the caller gets an empty
        // body.
        return response.newBuilder().body(ResponseBody.create(mediaType, bodyString)).build();
    }


    /**
     * 刷新token
     *  @return 返回新的token，失败时返回空字符串
     */
    private String refreshToken() {

        // Blocks the interceptor's thread on call.execute(); the new token and refresh token are
        // saved before returning, so the store already holds the new pair when the request is
        // replayed.
        String refreshToken = UserSessionStore.getUserRefreshToken();
                LogUtil.logDebug("okhttp",  "刷新token");
                RefreshTokenRequest refreshTokenRequest = new RefreshTokenRequest();
                refreshTokenRequest.setRefToken(refreshToken);
                //同步请求刷新token
                String urlGetRefreshToken = ApiEndpoints.REFRESH_TOKEN;
                RequestBody requestBody = ApiUtils.toRequestBodyDefault(refreshTokenRequest);
                Map<String, String> headersMaps = ApiUtils.buildRequestParams(refreshTokenRequest, urlGetRefreshToken);
                Call<HttpResponse<UserInfoResponse>> call = ApiClient.getInstance().getApiService().refreshToken(requestBody,headersMaps);

                HttpResponse<UserInfoResponse> result = null;
                try {
                    result = call.execute().body();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtil.logDebug("okhttp","result=" + result.toString());
                UserInfoResponse RefreshTokenBean = result.getData();
                if (RefreshTokenBean != null) {
                        LogUtil.logDebug("okhttp", "：result bean token =" + RefreshTokenBean.getToken());
                }

                LogUtil.logDebug("okhttp", "：result=" + result);
                // The empty string is returned whenever the response data or its token bean is
                // null, leaving the stored tokens unchanged.
                if (RefreshTokenBean != null) {
                        UserTokenBean userTokenBean = RefreshTokenBean.getToken();
                        if (userTokenBean != null) {
                             String  newToken = userTokenBean.getToken();
                             String refToken = userTokenBean.getRefToken();

                            //保存新的token
                            UserSessionStore.setUserToken(newToken);
                            UserSessionStore.setUserRefreshToken(refToken);

                            return newToken;
                        }

                }
        return "";
    }


    /**
     * Only code 1038 returns true; code 1001 posts a TokenExpiresEvent on the default EventBus but
     * still returns false, as do missing or other codes, empty input and non-JSON bodies, whose
     * parse exception is caught.
     */
    private boolean isTokenExpired(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return  false;
            }

            JSONObject jsonObject = new JSONObject(json);

            if (!jsonObject.isNull("code")) {
                int code = jsonObject.getInt("code");
                if (code == 1038) {
                    LogUtil.logDebug("okhttp", " Token过期~~~刷新！a");
                    return true;
                } else if (code == 1001) {
                    //发送token失效事件
                    TokenExpiresEvent tokenExpiresEvent = new TokenExpiresEvent();
                    EventBus.getDefault().post(tokenExpiresEvent);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.logDebug("okhttp", "isTokenExpired=" + false);
        return false;
    }


}
