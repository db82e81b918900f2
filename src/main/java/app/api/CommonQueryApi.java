/*
 * Declares queryCommon, taking a CommonIDRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonQueryApi {

    io.reactivex.Flowable<String> queryCommon(CommonIDRequest req);
}
