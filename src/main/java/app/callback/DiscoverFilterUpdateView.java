package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.FilterInfoBean;

/**
 * View of FilterInfoPresenter: the discover filter fetched.
 */
public interface DiscoverFilterUpdateView extends BaseView {
    void onDiscoverFetchSuccess(FilterInfoBean filterBean);

    void onDiscoverFetchFailure(int code, String msg);
}
