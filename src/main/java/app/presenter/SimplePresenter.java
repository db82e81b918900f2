/*
 * Presenter that stores its EmptyCallbackK view and creates an EmptyApiImpl2 as its SimpleApi, but
 * defines no request methods that use them.
 */
package app.presenter;

import app.api.EmptyApiImpl2;
import app.api.SimpleApi;
import app.callback.EmptyCallbackK;
import com.calnodor.unicorn.base.BasePresenter;

public class SimplePresenter extends BasePresenter implements SimpleContract {
    private SimpleApi api;
    private EmptyCallbackK view;

    public SimplePresenter(EmptyCallbackK view){
        this.view = view;
        this.api = new EmptyApiImpl2();

    }

}
