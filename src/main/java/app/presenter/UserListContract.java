/*
 * Presenter contract for fetching a list of users tied to a CommonIDRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface UserListContract extends MvpPresenter {
    void getUserList(CommonIDRequest request);
}
