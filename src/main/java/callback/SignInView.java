package callback;

import app.callback.ReminderCallback;

/**
 * ReminderCallback under the name GetStartActivity implements.
 */
public interface SignInView extends ReminderCallback {
}
