package app.api;

import com.calnodor.unicorn.entity.request.CommonIDRequest;

/**
 * Blocks the user in the request (UserBlockModelImpl, BLOCK_USER).
 */
public interface UserBlockModel {
    io.reactivex.Flowable<String> blockUser(CommonIDRequest request);
}
