/*
 * Presenter contract for acting on a friend, described by a FriendRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.FriendRequest;

public interface FriendContract extends MvpPresenter {
    void sendFriendRequest(FriendRequest request);
}
