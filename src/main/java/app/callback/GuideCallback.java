package app.callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * View of GuidePresenter, which sends no request; BaseView's members are all it needs.
 */
public interface GuideCallback extends BaseView {
}
