/*
 * Presenter for EmptyContract that holds an EmptyViewCallback and creates its own
 * AccountExtraApiImpl model in the constructor, with no request methods.
 */
package app.presenter;

import app.api.AccountExtraApi;
import app.api.AccountExtraApiImpl;
import app.callback.EmptyViewCallback;
import com.calnodor.unicorn.base.BasePresenter;

public class EmptyPresenter extends BasePresenter implements EmptyContract{

    private EmptyViewCallback emptyView;
    private AccountExtraApi model;

    public EmptyPresenter(EmptyViewCallback view) {
        this.emptyView = view;
        this.model = new AccountExtraApiImpl();
    }
}
