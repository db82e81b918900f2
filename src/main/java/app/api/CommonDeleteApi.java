package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * 公共删除接口
 */
public interface CommonDeleteApi {
    /**
     * 删除公共条目
     * @param request 公共ID请求对象
     * @return 返回删除结果
     */
    io.reactivex.Flowable<String> deleteCommonItem(CommonIDRequest request);
}
