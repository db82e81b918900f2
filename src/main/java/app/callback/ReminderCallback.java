package app.callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * View of ReminderPresenter, which sends no request; BaseView's members are all it needs.
 */
public interface ReminderCallback extends BaseView {
}
