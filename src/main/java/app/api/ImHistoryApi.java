package app.api;

import com.calnodor.unicorn.entity.request.IMRequest;

/**
 * IM历史消息接口
 */
public interface ImHistoryApi {
    /**
     * 获取IM历史消息
     * @param request IM请求对象
     * @return 返回历史消息
     */
    io.reactivex.Flowable<String> fetchImHistory(IMRequest request);
}
