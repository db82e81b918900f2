/*
 * Declares baseAction, taking a BaseRequest and returning a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.BaseRequest;

public interface BaseApi {

    io.reactivex.Flowable<String> baseAction(BaseRequest req);
}
