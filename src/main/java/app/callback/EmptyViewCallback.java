package app.callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * View of EmptyPresenter, which sends no request; BaseView's members are all it needs.
 */
public interface EmptyViewCallback extends BaseView {
}
