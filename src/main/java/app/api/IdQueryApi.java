/*
 * Declares queryId, which maps a CommonIDRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface IdQueryApi {

    io.reactivex.Flowable<String> queryId(CommonIDRequest req);
}
