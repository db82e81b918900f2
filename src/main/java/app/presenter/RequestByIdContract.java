/*
 * Presenter contract with one operation, requestById, taking a CommonIDRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface RequestByIdContract extends MvpPresenter {

    void requestById(CommonIDRequest request);

}
