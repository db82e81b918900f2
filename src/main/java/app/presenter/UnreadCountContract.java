/*
 * Declares getUnreadCount, the single MvpPresenter operation, taking a BaseRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.BaseRequest;

//未读消息数量
public interface UnreadCountContract extends MvpPresenter {
    void getUnreadCount(BaseRequest request);
}
