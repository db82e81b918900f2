/*
 * Binds a SettingsCallback view to a MarkerApi backed by MarkerApiImpl; it adds no requests of its
 * own.
 */
package app.presenter;

import app.api.MarkerApi;
import app.api.MarkerApiImpl;
import app.callback.SettingsCallback;
import com.calnodor.unicorn.base.BasePresenter;

public class SettingsPresenter extends BasePresenter implements SettingsContract {
  private SettingsCallback view;
  private MarkerApi api;

  public SettingsPresenter(SettingsCallback view) {
    this.view = view;
    this.api = new MarkerApiImpl();
  }
}
