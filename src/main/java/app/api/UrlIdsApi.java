package app.api;

import com.calnodor.unicorn.entity.request.GetUrlIdsRequest;

/**
 * 获取URL换ID列表
 */
public interface UrlIdsApi {
    /**
     * 获取URL对应的ID列表
     * @param request URL-ID请求对象
     * @return 返回URL-ID映射信息
     */
    io.reactivex.Flowable<String> fetchUrlIds(GetUrlIdsRequest request);
}
