/*
 * Presenter implementing AuthContract that stores its ConfigCallback view and constructs its own
 * ExtraApiImpl model; no request methods are declared here.
 */
package app.presenter;

import app.api.ExtraApi;
import app.api.ExtraApiImpl;
import app.callback.ConfigCallback;
import com.calnodor.unicorn.base.BasePresenter;

public class ConfigPresenter extends BasePresenter implements AuthContract{

    private ConfigCallback configView;
    private ExtraApi model;

    public ConfigPresenter(ConfigCallback view) {
        this.configView = view;
        this.model = new ExtraApiImpl();
    }
}
