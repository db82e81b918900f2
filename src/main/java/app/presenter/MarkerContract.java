/*
 * Presenter contract that adds no operations beyond those of MvpPresenter.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;

public interface MarkerContract extends MvpPresenter {
}
