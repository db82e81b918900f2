package app.api;

import com.calnodor.unicorn.entity.request.GroupInfoRequest;

/**
 * Contract for updating group info. Reading group details belongs to GroupDetailModel.
 */
public interface GroupInfoModel {
    io.reactivex.e_2<String> updateGroupInfo(GroupInfoRequest request);
}
