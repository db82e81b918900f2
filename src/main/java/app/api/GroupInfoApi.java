package app.api;

import com.calnodor.unicorn.entity.request.GroupInfoRequest;

public interface GroupInfoApi {

    /**
     * Declares one call taking a GroupInfoRequest.
     */
    io.reactivex.e_2<String> getGroupInfo(GroupInfoRequest req);
}
