/*
 * Declares removeItem, the single MvpPresenter operation, taking a CommonIDRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface ItemRemoveContract extends MvpPresenter {
    void removeItem(CommonIDRequest request);
}
