package app.api;

import com.calnodor.unicorn.entity.request.BaseRequest;

/**
 * 基础数据查询接口
 */
public interface BaseDataApi {
    /**
     * 获取基础数据
     * @param request 基础数据请求参数
     * @return 返回基础数据
     */
    io.reactivex.Flowable<String> fetchBaseData(BaseRequest request);
}
