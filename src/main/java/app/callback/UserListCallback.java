package app.callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * View of UserListPresenterImpl, which sends no request; BaseView's members are all it needs.
 */
public interface UserListCallback extends BaseView {
}
