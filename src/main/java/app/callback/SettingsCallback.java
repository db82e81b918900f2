package app.callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * View of SettingsPresenter, which sends no request; BaseView's members are all it needs.
 */
public interface SettingsCallback extends BaseView {
}
