package contract;

import com.calnodor.unicorn.base.BaseView;

/**
 * Marks a screen as the view of its ActivityPresenter; BaseView adds all it needs.
 */
public interface ActivityView extends BaseView {
}
