package mvp;

import contract.ActivityView;

/**
 * ActivityView under the name the friend, match and map screens use.
 */
public interface MvpView extends ActivityView {
}
