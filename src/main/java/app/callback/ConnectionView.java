package app.callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * View of ConnectionPresenter, which sends no request; BaseView's members are all it needs.
 */
public interface ConnectionView extends BaseView {
}
