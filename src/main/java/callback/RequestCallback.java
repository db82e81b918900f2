package callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * Marks NotificationsFragment as a view; BaseView's members are all it needs.
 */
public interface RequestCallback extends BaseView {
}
