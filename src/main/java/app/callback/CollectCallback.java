package app.callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * View of CollectPresenter, which sends no request; BaseView's members are all it needs.
 */
public interface CollectCallback extends BaseView {
}
