/*
 * Presenter that only stores its view callback and a newly built EmptyApiImpl model, and defines
 * no operations of its own.
 */
package app.presenter;

import app.api.EmptyApi;
import app.api.EmptyApiImpl;
import app.callback.EmptyCallbackQ;
import com.calnodor.unicorn.base.BasePresenter;

public class AccountPresenter extends BasePresenter implements PlainContract {
    private EmptyCallbackQ view;
    private EmptyApi model;

    public AccountPresenter(EmptyCallbackQ view) {
        this.view = view;
        this.model = new EmptyApiImpl();
    }
}
