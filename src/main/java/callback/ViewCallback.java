package callback;

import app.callback.ModuleCallback;

/**
 * ModuleCallback under the name TabSeekingFragment implements.
 */
public interface ViewCallback extends ModuleCallback {
}
