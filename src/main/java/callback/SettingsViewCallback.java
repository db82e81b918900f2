package callback;

import app.callback.SettingsCallback;

/**
 * SettingsCallback under the name ProfileActivity implements.
 */
public interface SettingsViewCallback extends SettingsCallback {
}
