/*
 * Presenter contract with a single cancel operation that takes a CommonIDRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.CommonIDRequest;

public interface CancelContract extends MvpPresenter {

    void cancel(CommonIDRequest request);

}
