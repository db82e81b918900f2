/*
 * Declares sendFriendRequest, taking a FriendRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.FriendRequest;

public interface FriendRequestApi {

    io.reactivex.Flowable<String> sendFriendRequest(FriendRequest req);
}
