/*
 * Declares loadUserPage, the single MvpPresenter operation, taking a PageRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.PageRequest;

//用户列表
public interface UserPageContract extends MvpPresenter {
    void loadUserPage(PageRequest request);
}
