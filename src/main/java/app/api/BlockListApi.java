package app.api;

import com.calnodor.unicorn.entity.request.GetBlockListRequest;

/**
 * 获取屏蔽列表
 */
public interface BlockListApi {
    /**
     * 获取屏蔽用户列表
     * @param request 屏蔽列表请求对象
     * @return 返回屏蔽用户列表
     */
    io.reactivex.Flowable<String> fetchBlockList(GetBlockListRequest request);
}
