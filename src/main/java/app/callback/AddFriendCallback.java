/*
 * Both hooks get back the FriendRequest that was passed in, so the implementer can tell which add
 * attempt finished. Success also gets the server's AddFriendResponse.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.request.FriendRequest;
import com.calnodor.unicorn.entity.response.AddFriendResponse;

public interface AddFriendCallback extends BaseView {
    void onAddFriendSucceeded(FriendRequest request, AddFriendResponse data);

    void onAddFriendFailed(int code, String msg, FriendRequest req);
}
