package app.api;

import com.calnodor.unicorn.entity.request.BaseRequest;

/**
 * 扩展信息查询接口
 */
public interface ExtraInfoApi {
    /**
     * 获取扩展信息
     * @param request 基础请求参数
     * @return 返回扩展信息
     */
    io.reactivex.Flowable<String> fetchExtraInfo(BaseRequest request);
}
