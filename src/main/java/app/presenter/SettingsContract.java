/*
 * Presenter contract that adds no operations to MvpPresenter.
 */
package app.presenter;

import com.calnodor.unicorn.base.MvpPresenter;

public interface SettingsContract extends MvpPresenter {
  
}
