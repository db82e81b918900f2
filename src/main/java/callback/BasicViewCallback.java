package callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * Marks ProfileActivity as a view; BaseView's members are all it needs.
 */
public interface BasicViewCallback extends BaseView {
}
