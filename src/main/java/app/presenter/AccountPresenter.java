package app.presenter;

import api.AccountApi;
import app.api.EmptyApiImpl;
import callback.AccountCallback;
import com.calnodor.unicorn.base.BasePresenter;

/**
 * Only stores view and model. This class defines no request methods, so neither field is used.
 */
public class AccountPresenter extends BasePresenter implements PlainContract {
    private AccountCallback view;
    private AccountApi model;

    public AccountPresenter(AccountCallback view) {
        this.view = view;
        this.model = new EmptyApiImpl();
    }
}
