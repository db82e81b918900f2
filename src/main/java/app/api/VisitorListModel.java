package app.api;

import com.calnodor.unicorn.entity.request.PageRequest;

/**
 * Contract for a paged visitor list, requested with a PageRequest.
 */
public interface VisitorListModel {
    io.reactivex.e_2<String> getVisitorList(PageRequest request);
}
