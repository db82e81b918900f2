/*
 * Contract for unblocking a user from a CommonIDRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface UserUnblockModel {
    io.reactivex.Flowable<String> unblockUser(CommonIDRequest request);
}
