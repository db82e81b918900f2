package presenter;

import com.calnodor.unicorn.base.BasePresenter;
import com.calnodor.unicorn.base.BaseView;

/**
 * The plain presenter of a screen that sends no request of its own: it holds the screen as its
 * view until detachView, which drops the view and disposes pending work (BasePresenter).
 */
public class ActivityPresenter extends BasePresenter<BaseView> implements IActivityPresenter, FriendAcceptedPresenter {

    public ActivityPresenter(BaseView view) {
        this.view = view;
    }
}
