/*
 * Declares platformAction, taking a PlatformRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.PlatformRequest;

public interface PlatformApi {

    io.reactivex.Flowable<String> platformAction(PlatformRequest req);
}
