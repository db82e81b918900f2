/*
 * Fetches upload file info by posting the request as a body to the upload file info endpoint, with
 * a string map built from the request and that URL. The returned Flowable passes through the
 * scheduler transformer and then the result transformer.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetUploadFileInfoRequest;

import java.util.Map;

import okhttp3.RequestBody;

import app.network.ApiClient;
import app.network.RequestTransformers;
import app.network.api.ApiEndpoints;
import util.ApiUtils;

/**
 * 获取上传文件所需的信息的接口
 */
public class UploadFileInfoApiImpl implements UploadFileInfoApi {

    @Override
    public io.reactivex.Flowable<String> fetchUploadFileInfo(GetUploadFileInfoRequest request, String urlString, int filePath) {
        String uploadInfoUrl = ApiEndpoints.uploadFileInfo;
        // 构建请求体
        RequestBody tempRequestBody = ApiUtils.toRequestBodyDefault(request);

        Map<String, String> jRequestHeaders = ApiUtils.buildRequestParams(request,uploadInfoUrl);

        return ApiClient.getInstance().getApiService().getUploadFileInfo(uploadInfoUrl, tempRequestBody, jRequestHeaders)
                .compose(RequestTransformers.schedulerTransformer())
                .compose(RequestTransformers.resultTransformer());
    }




}
