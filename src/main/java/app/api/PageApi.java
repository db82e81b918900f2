/*
 * Declares fetchPage, which maps a PageRequest to a Flowable of String.
 */
package app.api;

import com.calnodor.unicorn.entity.request.PageRequest;

public interface PageApi {

    io.reactivex.Flowable<String> fetchPage(PageRequest req);
}
