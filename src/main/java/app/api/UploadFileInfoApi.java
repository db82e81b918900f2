package app.api;

import com.calnodor.unicorn.entity.request.GetUploadFileInfoRequest;

/**
 * 获取上传文件信息接口
 */
public interface UploadFileInfoApi {
    /**
     * 获取上传文件信息
     * @param request 获取上传文件信息请求对象
     * @param urlString 未使用
     * @param filePath 未使用
     * @return 返回上传文件信息
     */
    io.reactivex.Flowable<String> fetchUploadFileInfo(GetUploadFileInfoRequest request, String urlString, int filePath);
}
