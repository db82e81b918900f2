/*
 * Presenter contract for handling an IM request; ImActionPresenter implements it.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;
import com.calnodor.unicorn.entity.request.IMRequest;

public interface ImActionContract extends MvpPresenter {
    void handleIm(IMRequest request);
}
