/*
 * Declares checkVersion, taking a VerRequest and a statistics flag and returning a Flowable of
 * String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.VerRequest;

public interface VerApi {

    io.reactivex.Flowable<String> checkVersion(VerRequest req, boolean statistics);
}
