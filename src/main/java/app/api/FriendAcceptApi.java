/*
 * Declares acceptFriend, taking an AcceptFriendRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.AcceptFriendRequest;

public interface FriendAcceptApi {

    io.reactivex.Flowable<String> acceptFriend(AcceptFriendRequest req);
}
