package app.callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * View of MarkerPresenter, which sends no request; BaseView's members are all it needs.
 */
public interface MarkerView extends BaseView {
}
