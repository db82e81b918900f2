/*
 * Reports the result of accepting a friend: the AcceptFriendResponse on success, or an int code
 * and a message on failure.
 */
package app.callback;

import com.calnodor.unicorn.base.BaseView;
import com.calnodor.unicorn.entity.response.AcceptFriendResponse;

public interface AcceptFriendCallback extends BaseView {
    void onAcceptFriendSucceeded(AcceptFriendResponse data);

    void onAcceptFriendFailed(int code, String msg);
}
