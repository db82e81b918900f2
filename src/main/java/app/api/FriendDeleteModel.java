package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * Contract for removing a friend, identified through a CommonIDRequest.
 */
public interface FriendDeleteModel {
    io.reactivex.e_2<String> deleteFriend(CommonIDRequest request);
}
