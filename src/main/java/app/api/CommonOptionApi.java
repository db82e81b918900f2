package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * 公共选项查询接口
 */
public interface CommonOptionApi {
    /**
     * 查询公共选项
     * @param request 公共ID请求对象
     * @return 返回公共选项信息
     */
    io.reactivex.Flowable<String> fetchCommonOption(CommonIDRequest request);
}
