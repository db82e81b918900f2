/*
 * Declares coupleAction, which maps a CoupleRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.CoupleRequest;

public interface CoupleApi {

    io.reactivex.Flowable<String> coupleAction(CoupleRequest req);
}
