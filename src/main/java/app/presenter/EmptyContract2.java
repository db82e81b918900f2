/*
 * Presenter contract that declares no operations beyond those of MvpPresenter.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;

public interface EmptyContract2 extends MvpPresenter {
}
