/*
 * Declares performIdAction, which maps a CommonIDRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface IdActionApi {

    io.reactivex.Flowable<String> performIdAction(CommonIDRequest req);
}
