package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.GetFriendListRequest;

/**
 * Loads a page of the friends list; isRefresh travels back with the page.
 */
public interface FriendListPresenter extends MvpPresenter {

    void loadFriendList(GetFriendListRequest request, boolean isRefresh);
}
