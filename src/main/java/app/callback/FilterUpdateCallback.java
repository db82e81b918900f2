/*
 * Success passes a FilterInfoBean together with the FilterUpdateRequest. Failure passes only an
 * int code and a message, not the request.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.FilterInfoBean;
import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

public interface FilterUpdateCallback extends BaseView {
    void onFilterUpdated(FilterInfoBean data, FilterUpdateRequest req);

    void onFilterUpdateFailed(int code, String msg);
}
