package app.api;

import com.calnodor.unicorn.entity.request.LoginNewRequest;

/**
 * 登录接口
 */
public interface LoginApi {
    /**
     * 登录
     * @param request 登录请求对象
     * @return 返回登录结果
     */
    io.reactivex.Flowable<String> loginNew(LoginNewRequest request);
}
