package app.api;

import com.calnodor.unicorn.entity.request.AcceptFriendRequest;

public interface FriendAcceptApi {

    /**
     * Posts an AcceptFriendRequest to ACCEPT_FRIEND_PATH in FriendAcceptApiImpl.
     */
    io.reactivex.e_2<String> acceptFriend(AcceptFriendRequest req);
}
