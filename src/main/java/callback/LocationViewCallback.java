package callback;

import app.callback.ProfileViewCallback;

/**
 * ProfileViewCallback under the name LocationEditActivity implements.
 */
public interface LocationViewCallback extends ProfileViewCallback {
}
