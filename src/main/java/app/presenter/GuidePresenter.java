/*
 * Binds a GuideCallback view to a GuideApi backed by MiscApiImpl and defines no requests of its
 * own.
 */
package app.presenter;

import app.api.GuideApi;
import app.api.MiscApiImpl;
import app.callback.GuideCallback;
import com.calnodor.unicorn.base.BasePresenter;

public class GuidePresenter extends BasePresenter implements GuideContract {
  private GuideCallback view;
  private GuideApi api;
  
  public GuidePresenter(GuideCallback view) {
    this.view = view;
    this.api = new MiscApiImpl();
  }
}
