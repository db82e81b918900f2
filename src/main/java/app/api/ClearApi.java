/*
 * Declares clearData, taking a CommonIDRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface ClearApi {

    io.reactivex.Flowable<String> clearData(CommonIDRequest req);
}
