/*
 * Presenter contract that adds nothing to MvpPresenter and declares no methods.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;

public interface EmptyContract extends MvpPresenter {

}
