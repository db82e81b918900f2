package app.api;

import com.calnodor.unicorn.entity.request.CleanUserRelationshipsRequest;

/**
 * 用户关系清理接口
 */
public interface RelationshipCleanApi {
    /**
     * 清理用户关系
     * @param request 用户关系清理请求对象
     * @return 返回关系清理结果
     */
    io.reactivex.Flowable<String> cleanUserRelationships(CleanUserRelationshipsRequest request);

}
