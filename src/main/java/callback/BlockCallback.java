package callback;

import app.callback.EmptyCallbackK;

/**
 * EmptyCallbackK (SimplePresenter's view) under the name NotificationsFragment implements.
 */
public interface BlockCallback extends EmptyCallbackK {
}
