package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * 获取是否屏蔽关系
 */
public interface BlockStatusApi {
    /**
     * 获取屏蔽关系状态
     * @param request 包含目标ID的请求对象
     * @return 返回屏蔽关系信息
     */
    io.reactivex.Flowable<String> fetchBlockStatus(CommonIDRequest request);
}
