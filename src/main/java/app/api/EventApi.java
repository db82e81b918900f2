/*
 * Declares sendEvent, which maps an EventRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.EventRequest;

public interface EventApi {

    io.reactivex.Flowable<String> sendEvent(EventRequest req);
}
