package presenter;

import com.calnodor.unicorn.base.BaseView;

/**
 * FriendInvitePresenter as the invite screens create it.
 */
public class FriendInvitePresenterImpl extends FriendInvitePresenter {

    public FriendInvitePresenterImpl(BaseView view) {
        super(view);
    }
}
