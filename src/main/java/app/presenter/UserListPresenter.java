package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;

/**
 * Presenter of the screens that list users (block list, me); it declares no request.
 */
public interface UserListPresenter extends MvpPresenter {
}
