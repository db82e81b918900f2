/*
 * Presenter contract for updating a filter; FilterUpdatePresenter implements it.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

public interface FilterUpdateContract extends MvpPresenter {
    void updateFilter(FilterUpdateRequest request);
}
