package callback;

import app.callback.EmptyCallbackK;

/**
 * EmptyCallbackK (SimplePresenter's view) under the name SeekingActivity implements.
 */
public interface SimpleCallback extends EmptyCallbackK {
}
