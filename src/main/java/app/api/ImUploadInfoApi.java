package app.api;

import com.calnodor.unicorn.entity.request.GetIMUploadFileInfoRequest;

/**
 * IM上传文件信息查询接口
 */
public interface ImUploadInfoApi {
    /**
     * 获取IM文件上传信息
     * @param request 上传文件信息请求对象
     * @return 返回上传信息
     */
    io.reactivex.Flowable<String> fetchImUploadInfo(GetIMUploadFileInfoRequest request);
}
