/*
 * Both hooks receive the FriendRequest, and failure adds an int code and a message.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.FriendRequest;

public interface FriendRequestCallback extends BaseView {
    void onFriendRequestSucceeded(FriendRequest request);
    void onFriendRequestFailed(int code, String msg, FriendRequest req);
}
