/*
 * Declares getFriendList, which maps a GetFriendListRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.GetFriendListRequest;

public interface FriendListApi {

    io.reactivex.Flowable<String> getFriendList(GetFriendListRequest req);
}
