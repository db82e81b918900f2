/*
 * Presenter contract for loading a page described by a PageRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.PageRequest;

public interface PageContract extends MvpPresenter {
    void loadPage(PageRequest request);
}
