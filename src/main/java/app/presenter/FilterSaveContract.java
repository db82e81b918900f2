/*
 * Presenter contract for saving a filter described by a FilterUpdateRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.FilterUpdateRequest;

public interface FilterSaveContract extends MvpPresenter {
    void saveFilter(FilterUpdateRequest request);
}
