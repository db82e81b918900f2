/*
 * Declares updateUserInfo, which maps an UpdateUserInfoRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.UpdateUserInfoRequest;

public interface UserInfoUpdateApi {

    io.reactivex.Flowable<String> updateUserInfo(UpdateUserInfoRequest req);
}
