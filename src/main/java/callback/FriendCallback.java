package callback;

import app.callback.ModuleCallback;

/**
 * ModuleCallback under the name NotificationsFragment implements.
 */
public interface FriendCallback extends ModuleCallback {
}
