/*
 * Presenter contract that declares no methods beyond those of MvpPresenter.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;

public interface PlaceholderContract extends MvpPresenter {


}
