/*
 * Declares updateUserInfo, the single MvpPresenter operation, taking an UpdateUserInfoRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;

//修改用户信息
public interface UserInfoUpdateContract extends MvpPresenter {
    void updateUserInfo(UpdateUserInfoRequest request);
}
