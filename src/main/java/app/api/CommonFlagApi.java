package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * 公共标记查询接口
 */
public interface CommonFlagApi {
    /**
     * 查询公共标记信息
     * @param request 公共ID请求对象
     * @return 返回公共标记信息
     */
    io.reactivex.Flowable<String> fetchCommonFlag(CommonIDRequest request);
}
