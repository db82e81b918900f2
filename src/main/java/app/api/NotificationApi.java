package app.api;

import com.calnodor.unicorn.entity.request.NotificationCheckRequest;

/**
 * 通知检查接口
 */
public interface NotificationApi {
    /**
     * 检查通知状态
     * @param request 通知检查请求对象
     * @return 返回通知检查结果
     */
    io.reactivex.Flowable<String> checkNotification(NotificationCheckRequest request);
}
