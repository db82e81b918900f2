/*
 * Presenter contract for looking up a filter with a CommonIDRequest; FilterQueryPresenter
 * implements it.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface FilterQueryContract extends MvpPresenter {
    void queryFilter(CommonIDRequest request);
}
