/*
 * Fetches IM upload info by posting the request as a body to the IM upload info endpoint, with a
 * string map built from the request and that URL. The result passes through the scheduler
 * transformer and then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetIMUploadFileInfoRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 获取IM上传信息
 */
public class ImUploadInfoApiImpl implements ImUploadInfoApi {

    @Override
    public io.reactivex.Flowable<String> fetchImUploadInfo(GetIMUploadFileInfoRequest request) {
        String uploadInfoUrl =ApiEndpoints.imUploadInfo;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);
        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,uploadInfoUrl);
        return ApiClient.getInstance().getApiService().getImUploadInfo(uploadInfoUrl, tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }

}
