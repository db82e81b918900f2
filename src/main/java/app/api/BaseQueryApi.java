/*
 * Declares baseQuery, which maps a BaseRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.BaseRequest;

public interface BaseQueryApi {

    io.reactivex.Flowable<String> baseQuery(BaseRequest req);
}
