/*
 * Presenter implementing WalletContract that keeps its CollectCallback view and builds its own
 * ExtraMarkerApiImpl model; it declares no request methods itself.
 */
package app.presenter;

import app.api.ExtraMarkerApi;
import app.api.ExtraMarkerApiImpl;
import app.callback.CollectCallback;
import com.calnodor.unicorn.base.BasePresenter;

public class CollectPresenter extends BasePresenter implements WalletContract{

    private CollectCallback collectView;
    private ExtraMarkerApi model;

    public CollectPresenter(CollectCallback view) {
        this.collectView = view;
        this.model = new ExtraMarkerApiImpl();
    }
}
