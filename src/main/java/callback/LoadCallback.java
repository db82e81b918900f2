package callback;

import app.callback.EmptyCallbackK;

/**
 * EmptyCallbackK (SimplePresenter's view) under the name TabSeekingFragment implements.
 */
public interface LoadCallback extends EmptyCallbackK {
}
