/*
 * Success delivers a FilterInfoBean together with the FilterUpdateRequest. Failure carries only an
 * int code and a message, without the request.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.FilterInfoBean;
import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

public interface FilterApplyCallback extends BaseView {
    void onFilterApplied(FilterInfoBean data, FilterUpdateRequest req);

    void onFilterApplyFailed(int code, String msg);
}
