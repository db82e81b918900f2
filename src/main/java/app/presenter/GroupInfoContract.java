/*
 * Presenter contract for loading group info for a CommonIDRequest, with a list position passed
 * alongside it.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface GroupInfoContract extends MvpPresenter {
    /**
     * 加载群信息
     */
    void loadGroupInfo(CommonIDRequest request, int position);
}
