package app.api;

import com.calnodor.unicorn.entity.request.GroupInfoRequest;

import java.util.Map;

import app.constant.ApiUrls;
import app.net.RetrofitClient;
import app.net.RxTransformers;
import app.util.RequestUtils;
import okhttp3.RequestBody;

/**
 * Posts group info updates to GROUP_INFO. The same url feeds the headers and the call.
 */
public class GroupInfoModelImpl implements GroupInfoModel {
    @Override
    public io.reactivex.e_2<String> updateGroupInfo(GroupInfoRequest request) {
        String url = ApiUrls.GROUP_INFO;
        RequestBody body = RequestUtils.toRequestBody(request);
        Map<String, String> map = RequestUtils.buildHeaders(request, url);
        return RetrofitClient.getInstance().getApiService().updateGroupInfo(url, body, map)
                .c(RxTransformers.ioToMain()).c(RxTransformers.handleResult());
    }
}
