/*
 * Contract for adding a friend from a FriendRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.FriendRequest;

public interface FriendModel {
    io.reactivex.Flowable<String> addFriend(FriendRequest request);
}
