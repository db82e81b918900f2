package app.callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * View of ModulePresenter, which sends no request; BaseView's members are all it needs.
 */
public interface ModuleCallback extends BaseView {
}
