package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * 公共条目详情查询接口
 * 根据公共条目ID获取其详细信息
 */
public interface CommonItemApi {
    /**
     * 获取公共条目详情
     * @param request 包含条目ID的请求对象
     * @return 返回条目详情
     */
    io.reactivex.Flowable<String> fetchCommonItem(CommonIDRequest request);
}
