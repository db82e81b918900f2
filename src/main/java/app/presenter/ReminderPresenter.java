/*
 * Presenter implementing ProfileContract that holds a ReminderCallback view and creates its own
 * EmptyExtraApiImpl model; no request methods are declared here.
 */
package app.presenter;

import app.api.EmptyExtraApi;
import app.api.EmptyExtraApiImpl;
import app.callback.ReminderCallback;
import com.calnodor.unicorn.base.BasePresenter;

public class ReminderPresenter extends BasePresenter implements ProfileContract{

    private ReminderCallback reminderView;
    private EmptyExtraApi model;

    public ReminderPresenter(ReminderCallback view) {
        this.reminderView = view;
        this.model = new EmptyExtraApiImpl();
    }
}
