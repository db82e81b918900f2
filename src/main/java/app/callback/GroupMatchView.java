/*
 * Receives a group match detail from its presenter, or the failure code and message instead.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.GroupMatchDetailResponse;

/**
 * View of GroupMatchDetailPresenter.
 */
public interface GroupMatchView extends BaseView {
    void onGroupMatchDetailLoaded(GroupMatchDetailResponse response);

    void onGroupMatchDetailFailed(int code, String msg);
}
