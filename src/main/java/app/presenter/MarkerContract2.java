/*
 * Presenter contract that adds no methods of its own to MvpPresenter.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;

public interface MarkerContract2 extends MvpPresenter {

}
