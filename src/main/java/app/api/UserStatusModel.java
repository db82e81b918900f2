/*
 * Contract for reading a user's status from a CommonIDRequest as a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface UserStatusModel {
    io.reactivex.Flowable<String> getUserStatus(CommonIDRequest request);
}
