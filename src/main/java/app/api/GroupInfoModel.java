/*
 * Contract for updating group info from a GroupInfoRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GroupInfoRequest;

public interface GroupInfoModel {
    io.reactivex.Flowable<String> updateGroupInfo(GroupInfoRequest request);
}
