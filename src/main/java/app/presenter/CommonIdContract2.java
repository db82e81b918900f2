/*
 * Presenter contract for removing an item identified by a CommonIDRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CommonIdContract2 extends MvpPresenter {
    void removeById(CommonIDRequest request);
}
