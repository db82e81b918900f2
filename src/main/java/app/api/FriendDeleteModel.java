package app.api;

import com.calnodor.unicorn.entity.request.FriendRequest;

/**
 * Contract for removing a friend, identified through a FriendRequest (friend uid and IM id).
 */
public interface FriendDeleteModel {
    io.reactivex.Flowable<String> deleteFriend(FriendRequest request);
}
