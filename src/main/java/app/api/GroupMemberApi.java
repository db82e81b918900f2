package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * Removes the member request.uid from the group request.aid.
 */
public interface GroupMemberApi {
    io.reactivex.Flowable<String> deleteGroupMember(CommonIDRequest req);
}
