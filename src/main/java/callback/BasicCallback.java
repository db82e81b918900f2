package callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * Marks SeekingActivity as a view; BaseView's members are all it needs.
 */
public interface BasicCallback extends BaseView {
}
