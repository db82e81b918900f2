package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * 公共详情查询接口
 */
public interface CommonDetailApi {

    /**
     * 查询公共详细信息
     * @param request 公共ID请求参数
     * @return 返回详细信息
     */
    io.reactivex.Flowable<String> fetchCommonDetail(CommonIDRequest request);
}
