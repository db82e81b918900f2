package app.presenter;

import app.api.ApiMarker;
import app.api.ReservedApiImpl;
import callback.MarkerCallback;
import com.calnodor.unicorn.base.BasePresenter;

/**
 * Only stores view and model. MarkerContract declares no methods, so nothing here uses them.
 */
public class MarkerPresenter extends BasePresenter implements MarkerContract {
    private MarkerCallback view;
    private ApiMarker model;
    public MarkerPresenter(MarkerCallback view) {
        this.view = view;
        this.model = new ReservedApiImpl();
    }
}
