/*
 * Declares fetchById, taking a CommonIDRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface IdFetchApi {

    io.reactivex.Flowable<String> fetchById(CommonIDRequest req);
}
