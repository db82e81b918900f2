/*
 * Declares getGroupInfo, which maps a GroupInfoRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GroupInfoRequest;

public interface GroupInfoApi {

    io.reactivex.Flowable<String> getGroupInfo(GroupInfoRequest req);
}
