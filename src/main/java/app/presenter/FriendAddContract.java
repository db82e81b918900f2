package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.FriendRequest;

/**
 * Sends a friend request to the user in request.friend.
 */
public interface FriendAddContract extends MvpPresenter {

    void addFriend(FriendRequest request);
}
