package app.presenter;

import app.callback.UserListCallback;
import com.calnodor.unicorn.base.BasePresenter;

/**
 * Holds its view only; UserListPresenter declares no request.
 */
public class UserListPresenterImpl extends BasePresenter implements UserListPresenter {
    private UserListCallback view;

    public UserListPresenterImpl(UserListCallback view) {
        this.view = view;
    }
}
