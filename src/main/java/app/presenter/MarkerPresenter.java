/*
 * Presenter that only stores its MarkerView and a newly built ReservedApiImpl model, and defines
 * no operations of its own.
 */
package app.presenter;

import app.api.ApiMarker;
import app.api.ReservedApiImpl;
import app.callback.MarkerView;
import com.calnodor.unicorn.base.BasePresenter;

public class MarkerPresenter extends BasePresenter implements MarkerContract {
    private MarkerView view;
    private ApiMarker model;
    public MarkerPresenter(MarkerView view) {
        this.view = view;
        this.model = new ReservedApiImpl();
    }
}
