/*
 * Presenter contract with one operation, postAction, that takes a BaseRequest.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.BaseRequest;

public interface ActionContract extends MvpPresenter {

    void postAction(BaseRequest request);

}
