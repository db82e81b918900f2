/*
 * Binds a ProfileViewCallback view and, as its ProfileApi service, a new PlaceholderApi when
 * constructed.
 */
package app.presenter;

import app.api.PlaceholderApi;
import app.api.ProfileApi;
import app.callback.ProfileViewCallback;
import com.calnodor.unicorn.base.BasePresenter;

public class ProfilePresenter extends BasePresenter implements ProfileContract {
    private ProfileApi service;
    private ProfileViewCallback view;

    public ProfilePresenter(ProfileViewCallback view) {
        this.view = view;
        // Each presenter instance creates its own PlaceholderApi.
        service = new PlaceholderApi();
    }


}
