package app.api;

import com.calnodor.unicorn.entity.request.KeysRequest;

/**
 * 密钥查询接口
 */
public interface KeysApi {
    /**
     * 获取密钥信息
     * @param request 密钥请求对象
     * @return 返回密钥信息
     */
    io.reactivex.Flowable<String> fetchKeys(KeysRequest request);
}
