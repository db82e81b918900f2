/*
 * Contract for updating a filter from a FilterUpdateRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

public interface FilterUpdateModel {
    io.reactivex.Flowable<String> updateFilter(FilterUpdateRequest request);
}
