package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.common.GroupInfoSimpleBean;
import com.calnodor.unicorn.entity.common.PageBean;

import java.util.ArrayList;

/**
 * View of GroupListPresenter: a page of seeking groups, or the failure with the page asked for.
 */
public interface GroupListView extends BaseView {
    void onSeekingLoaded(ArrayList<GroupInfoSimpleBean> response, PageBean pageBean);

    void onSeekingError(int errorCode, String msg, int totalPage);
}
