/*
 * Contract for saving a filter described by a FilterUpdateRequest, returning a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

public interface FilterSaveModel {
    io.reactivex.Flowable<String> saveFilter(FilterUpdateRequest request);
}
