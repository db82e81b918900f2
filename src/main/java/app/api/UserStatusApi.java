package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * 用户状态查询接口
 */
public interface UserStatusApi {
    /**
     * 查询用户状态
     * @param request 公共ID请求对象
     * @return 返回用户状态信息
     */
    io.reactivex.Flowable<String> queryUserStatus(CommonIDRequest request);
}
