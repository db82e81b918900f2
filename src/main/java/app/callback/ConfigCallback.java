package app.callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * View of ConfigPresenter, which sends no request; BaseView's members are all it needs.
 */
public interface ConfigCallback extends BaseView {
}
