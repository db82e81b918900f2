package app.callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * View of ProfilePresenter, which sends no request; BaseView's members are all it needs.
 */
public interface ProfileViewCallback extends BaseView {
}
