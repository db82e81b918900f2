/*
 * Presenter contract with one call, getImInfo, taking an IMRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.IMRequest;

public interface ImInfoContract extends MvpPresenter {

    void getImInfo(IMRequest request);

}
