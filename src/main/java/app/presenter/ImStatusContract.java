/*
 * Presenter contract with one call, getImStatus, taking an IMRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.IMRequest;

public interface ImStatusContract extends MvpPresenter {

    void getImStatus(IMRequest request);

}
