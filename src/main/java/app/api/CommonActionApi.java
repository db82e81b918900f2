/*
 * Declares performAction, which maps a CommonIDRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonActionApi {

    io.reactivex.Flowable<String> performAction(CommonIDRequest req);
}
