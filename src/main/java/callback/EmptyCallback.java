package callback;

import com.calnodor.unicorn.base.BaseView;

/**
 * Marks UpdateRelationshipService as a view; BaseView's members are all it needs.
 */
public interface EmptyCallback extends BaseView {
}
