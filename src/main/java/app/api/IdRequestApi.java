/*
 * Declares requestById, taking a CommonIDRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface IdRequestApi {

    io.reactivex.Flowable<String> requestById(CommonIDRequest req);
}
