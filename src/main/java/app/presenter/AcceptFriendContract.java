package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.AcceptFriendRequest;

/**
 * Accepts the friend request of the user in request.uid.
 */
public interface AcceptFriendContract extends MvpPresenter {

    void acceptFriend(AcceptFriendRequest request);
}
