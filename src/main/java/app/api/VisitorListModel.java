/*
 * Contract for loading a visitor list from a PageRequest as a String Flowable.
 */
package app.api;

import com.calnodor.unicorn.entity.request.PageRequest;

public interface VisitorListModel {
    io.reactivex.Flowable<String> getVisitorList(PageRequest request);
}
