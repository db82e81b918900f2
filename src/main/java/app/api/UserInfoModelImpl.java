package app.api;

import android.text.TextUtils;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Fetches a user's info. With neither an id nor an IM id, it fetches the caller's own info
 * instead.
 */
public class UserInfoModelImpl implements UserInfoModel {
    @Override
    public io.reactivex.e_2<String> getUserInfo(CommonIDRequest request) {
        String id = request.getId();
        String imId = request.getImId();
        // The id is sent as uid
        request.setUid(id);
        // The id was saved above, so clearing it here does not change the own-info check below.
        request.setId(null);
        // TextUtils.isEmpty treats null and zero-length alike, so either counts as absent.
        boolean own = TextUtils.isEmpty(id) && TextUtils.isEmpty(imId);
        String url = own ? ApiUrls.MY_INFO : ApiUrls.USER_INFO;
        if (own) {
            // Without an id or IM id the request goes out as a GET without a body
            RequestUtils.prepareRequest(request);
            Map<String, String> headers = RequestUtils.buildGetHeaders(null, url);
            return RetrofitClient.getInstance().getApiService().getMyInfo(url, headers)
                    .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
        }
        // Built after the id-to-uid swap, so the body reflects uid set and id cleared.
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().getUserInfo(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
