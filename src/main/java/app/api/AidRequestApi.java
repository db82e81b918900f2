/*
 * Declares requestByAid, which maps a CommonIDRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface AidRequestApi {

    io.reactivex.Flowable<String> requestByAid(CommonIDRequest req);
}
