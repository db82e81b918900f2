/*
 * Holds a ConnectionView and an ApiMarkerImpl-backed service, both set in the constructor, and
 * implements EmptyContract2 without declaring any request methods.
 */
package app.presenter;

import app.api.ApiMarker2;
import app.api.ApiMarkerImpl;
import app.callback.ConnectionView;
import com.calnodor.unicorn.base.BasePresenter;

public class ConnectionPresenter extends BasePresenter implements EmptyContract2 {

    private ConnectionView connectionView;
    private ApiMarker2 service;

    public ConnectionPresenter(ConnectionView view) {
        this.connectionView = view;
        service = new ApiMarkerImpl();
    }
}
