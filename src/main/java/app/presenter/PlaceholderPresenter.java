package app.presenter;

import app.api.UserApi;
import app.api.UserApiImpl;
import app.callback.PlaceholderCallback;
import com.calnodor.unicorn.base.BasePresenter;

/**
 * Presenter pairing PlaceholderCallback with its own UserApiImpl, created once per instance in the
 * constructor.
 */
public class PlaceholderPresenter extends BasePresenter implements PlaceholderContract{

    private PlaceholderCallback placeholderView;
    private UserApi model;

    public PlaceholderPresenter(PlaceholderCallback view) {
        this.placeholderView = view;
        this.model = new UserApiImpl();
    }
}
