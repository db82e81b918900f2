/*
 * Binds a ModuleCallback view to a ConfigApi backed by ConfigApiImpl; no requests are defined
 * here.
 */
package app.presenter;

import app.api.ConfigApi;
import app.api.ConfigApiImpl;
import app.callback.ModuleCallback;
import com.calnodor.unicorn.base.BasePresenter;

public class ModulePresenter extends BasePresenter implements ModuleContract {
  private ModuleCallback view;
  private ConfigApi api;
  
  public ModulePresenter(ModuleCallback view) {
    this.view = view;
    api = new ConfigApiImpl();
  }
}
