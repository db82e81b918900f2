package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;

/**
 * Fetches group details with no body, so the gid travels only in the path.
 */
public class GroupDetailModelImpl implements GroupDetailModel {
    @Override
    public io.reactivex.e_2<String> getGroupDetail(CommonIDRequest request) {
        // The group id is appended to the path
        String url = ApiUrls.GROUP_DETAIL + request.getGid();
        RequestUtils.toRequestBody(request);
        // The url including the gid also goes into the headers. A null gid would be appended as
        // the text null.
        Map<String, String> map = RequestUtils.buildHeaders(null, url);
        return RetrofitClient.getInstance().getApiService().getGroupDetail(url, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
