package app.presenter;

import app.api.UserApi;
import app.api.UserApiImpl;
import app.callback.EmptyCallbackI;
import com.calnodor.unicorn.base.BasePresenter;

/**
 * Presenter pairing EmptyCallbackI with its own UserApiImpl, created once per instance in the
 * constructor.
 */
public class PlaceholderPresenter extends BasePresenter implements PlaceholderContract{

    private EmptyCallbackI placeholderView;
    private UserApi model;

    public PlaceholderPresenter(EmptyCallbackI view) {
        this.placeholderView = view;
        this.model = new UserApiImpl();
    }
}
