package app.api;

import com.calnodor.unicorn.entity.request.IMRequest;

/**
 * IM消息发送接口
 */
public interface ImMessageApi {
    /**
     * 发送IM消息
     * @param request IM请求对象
     * @return 返回发送结果
     */
    io.reactivex.Flowable<String> sendImMessage(IMRequest request);
}
