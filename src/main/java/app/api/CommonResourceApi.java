package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * 公共资源查询接口
 */
public interface CommonResourceApi {

    /**
     * 查询公共资源信息
     * @param request 公共ID请求对象
     * @return 返回公共资源信息
     */
    io.reactivex.Flowable<String> fetchCommonResource(CommonIDRequest request);
}
