package app.api;

import com.calnodor.unicorn.entity.request.IMRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts the IM status update to IM_STATUS. The same url feeds the headers and the call.
 */
public class ImStatusModelImpl implements ImStatusModel {
    @Override
    public io.reactivex.e_2<String> updateImStatus(IMRequest request) {
        String url = ApiUrls.IM_STATUS;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().updateImStatus(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
