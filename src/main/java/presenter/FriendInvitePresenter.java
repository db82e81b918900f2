package presenter;

import com.calnodor.unicorn.base.BaseView;

/**
 * ActivityPresenter under the name the friend, match and map screens use.
 */
public class FriendInvitePresenter extends ActivityPresenter {

    public FriendInvitePresenter(BaseView view) {
        super(view);
    }
}
