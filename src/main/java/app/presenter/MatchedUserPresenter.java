package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.GetMatchedUserListRequest;

/**
 * Loads a page of the discover feed.
 */
public interface MatchedUserPresenter extends MvpPresenter {

    void getMatchedUserList(GetMatchedUserListRequest request);
}
