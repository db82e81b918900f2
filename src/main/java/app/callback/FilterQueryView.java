package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.FilterInfoBean;

/**
 * View of FilterQueryPresenter: the group filter fetched.
 */
public interface FilterQueryView extends BaseView {
    void onGroupFetchSuccess(FilterInfoBean filterBean);

    void onGroupFetchFailure(int code, String msg);
}
